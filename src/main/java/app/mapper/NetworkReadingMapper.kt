/*
 * Converts a network Reading into the stored Reading2 entity, the reverse of
 * ReadingEntityMapper.toNetworkReading. Timestamps go through parseDate, the value string through
 * the UnitConverter's parseValue, and each network enum through an exhaustive when onto its entity
 * counterpart. The value is kept twice: once as sent, and once rescaled by a factor of 18 into the
 * other glucose unit. Optional JSON metadata is kept only if its rawDateTime has the expected
 * shape, and the zone offset is read from readingTimestamp.
 */
package app.mapper

import android.annotation.SuppressLint
import app.json.JsonCodec
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.Unit as ReadingUnit2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.units.UnitConverter
import com.brarovan.mmh.domain.model.ReadingMetadata
import com.brarovan.mmh.network.readings.model.MeterType
import com.brarovan.mmh.network.readings.model.Reading
import com.brarovan.mmh.network.readings.model.ReadingType
import com.brarovan.mmh.network.readings.model.ReadingUnit
import com.brarovan.mmh.network.readings.model.SampleType
import com.brarovan.mmh.network.readings.model.Source
import extensions.parseDate
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID
import java.util.regex.Pattern

/**
 * api is the UnitConverter whose parseValue turns the value string into a Double.
 */
class NetworkReadingMapper(val api: UnitConverter, val serializer: JsonCodec) {

    /**
     * java.time calls such as ZonedDateTime.parse need API 26 or library desugaring, and the
     * annotation silences lint's NewApi check for them.
     */
    @SuppressLint("NewApi")
    fun toEntity(reading: Reading): Reading2 = reading.run {
        // A fresh random UUID on each call, so mapping the same server reading twice gives two
        // different localIds, while serverId keeps the server's id.
        val externalId = UUID.randomUUID().toString()
        val recordedAtDate = parseDate(readingTimestamp)
        // Both readingTime and rawReadingTime come from the same readingTimestamp, so they hold
        // equal values here.
        val readingAtDate = parseDate(readingTimestamp)
        val updatedAtDate = updatedAt?.let { parseDate(it) }
        val clientUpdatedAtDate = clientUpdatedAt?.let { parseDate(it) }
        val deletedAtDate = this.deletedAt
        // The server's single deletedAt is split by source: a USER_ENTERED reading that carries it
        // becomes hidden, any other non-null source becomes deleted, and a null source sets
        // neither; toNetworkReading merges them back.
        val userEnteredAt = if (source == Source.USER_ENTERED && deletedAtDate != null) parseDate(deletedAtDate) else null
        val geekDeletedAtDate = (if (source != null && source != Source.USER_ENTERED && deletedAtDate != null) parseDate(deletedAtDate) else null)
        val readingUnit = unit
        // A null value string becomes 0.0, so a missing value is stored as zero rather than null.
        val valueAsDouble = value?.let { api.parseValue(it) } ?: 0.0
        // mg/dL readings are stored as mmol/L, all other readings as mg/dL
        val targetUnit = if (readingUnit == ReadingUnit.MGDL) ReadingUnit2.MMOL else ReadingUnit2.MGDL

        // NaN and infinities pass through unscaled. A finite 90 in MGDL gets target MMOL and 90 /
        // 18 = 5.0, while 5 in any other unit gets target MGDL and 5 * 18 = 90.
        val readingValue: ReadingValue = when {
            valueAsDouble.isInfinite() || valueAsDouble.isNaN() -> ReadingValue(valueAsDouble, targetUnit)
            else -> when(targetUnit) {
                ReadingUnit2.MGDL -> ReadingValue(valueAsDouble*18, targetUnit)
                else -> ReadingValue(valueAsDouble / 18, targetUnit)
            }
        }

        // originalValue keeps the parsed number untouched, paired with the unit from
        // fromReadingUnit, and toNetworkReading sends exactly this pair back.
        val valueUnitFromReadingUnit: ReadingValue = ReadingValue(
            valueAsDouble,
            fromReadingUnit(readingUnit)
        )

        // Exhaustive when over the network enum, so a new ReadingType constant stops compilation
        // until a branch is added; GLUCOSE_KETONE_INDEX is the only name that changes, to GKI.
        val readingTypeMapped: app.region.model.ReadingType2 = when(reading.readingType) {
            ReadingType.ACTIVITY_LEVEL -> app.region.model.ReadingType2.ACTIVITY_LEVEL
            ReadingType.BLOOD_PRESSURE_DIASTOLIC -> app.region.model.ReadingType2.BLOOD_PRESSURE_DIASTOLIC
            ReadingType.BLOOD_PRESSURE_SYSTOLIC -> app.region.model.ReadingType2.BLOOD_PRESSURE_SYSTOLIC
            ReadingType.BMR -> app.region.model.ReadingType2.BMR
            ReadingType.BODY_FAT_PERCENTAGE -> app.region.model.ReadingType2.BODY_FAT_PERCENTAGE
            ReadingType.CALORIES -> app.region.model.ReadingType2.CALORIES
            ReadingType.CARBOHYDRATES -> app.region.model.ReadingType2.CARBOHYDRATES
            ReadingType.ERROR -> app.region.model.ReadingType2.ERROR
            ReadingType.FAT -> app.region.model.ReadingType2.FAT
            ReadingType.GLUCOSE -> app.region.model.ReadingType2.GLUCOSE
            ReadingType.GLUCOSE_KETONE_INDEX -> app.region.model.ReadingType2.GKI
            ReadingType.HEART_RATE -> app.region.model.ReadingType2.HEART_RATE
            ReadingType.HEART_RATE_VARIABILITY -> app.region.model.ReadingType2.HEART_RATE_VARIABILITY
            ReadingType.HEMATOCRIT -> app.region.model.ReadingType2.HEMATOCRIT
            ReadingType.HEMOGLOBIN -> app.region.model.ReadingType2.HEMOGLOBIN
            ReadingType.KETONE -> app.region.model.ReadingType2.KETONE
            ReadingType.MAGNESIUM -> app.region.model.ReadingType2.MAGNESIUM
            ReadingType.OMEGA_3 -> app.region.model.ReadingType2.OMEGA_3
            ReadingType.OMEGA_3_DHA -> app.region.model.ReadingType2.OMEGA_3_DHA
            ReadingType.OMEGA_3_EPA -> app.region.model.ReadingType2.OMEGA_3_EPA
            ReadingType.POTASSIUM -> app.region.model.ReadingType2.POTASSIUM
            ReadingType.PROTEIN -> app.region.model.ReadingType2.PROTEIN
            ReadingType.SELENIUM -> app.region.model.ReadingType2.SELENIUM
            ReadingType.VITAMIN_B12 -> app.region.model.ReadingType2.VITAMIN_B12
            ReadingType.VITAMIN_D -> app.region.model.ReadingType2.VITAMIN_D
            ReadingType.WAIST -> app.region.model.ReadingType2.WAIST
            ReadingType.WEIGHT -> app.region.model.ReadingType2.WEIGHT
            ReadingType.ZINC -> app.region.model.ReadingType2.ZINC
        }

        // sampleType cannot be null here, since this when has no null branch yet must be
        // exhaustive.
        val sampleTypeMapped = when(sampleType) {
            SampleType.BLOOD -> SampleType2.BLOOD
            SampleType.BREATH_ACE -> SampleType2.BREATH_ACE
            SampleType.BREATH_PPM -> SampleType2.BREATH_PPM
            SampleType.URINE -> SampleType2.URINE
            SampleType.INGESTION -> SampleType2.INGESTION
            SampleType.INTERSTITIAL -> SampleType2.INTERSTITIAL
            SampleType.MEASUREMENT -> SampleType2.MEASUREMENT
        }

        // Null passes through; the two server-calculated sources gain a _GKI suffix in the entity
        // enum.
        val readingSource = when (source) {
            null -> null
            Source.APPLE_HEALTH -> ReadingSource.APPLE_HEALTH
            Source.DEVICE -> ReadingSource.DEVICE
            Source.DEVICE_CALCULATED -> ReadingSource.DEVICE_CALCULATED
            Source.SERVER_CALCULATED -> ReadingSource.SERVER_CALCULATED_GKI
            Source.SERVER_DYNAMICALLY_CALCULATED -> ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI
            Source.USER_ENTERED -> ReadingSource.USER_ENTERED
            Source.DEXCOM -> ReadingSource.DEXCOM
        }

        val meterTypeMapped = when (meterType) {
            null -> null
            MeterType.BT -> MeterModel.BT
            MeterType.GKI -> MeterModel.GKI
            MeterType.GK_PLUS -> MeterModel.GK_PLUS
            MeterType.VIRTA -> MeterModel.VIRTA
        }

        //metadata
        val metadataString = metadataKey
        // Null when metadataKey is absent, when decoding into ReadingMetadata throws (every
        // exception is swallowed), or when the whole rawDateTime is not digits shaped as
        // dddd-dd-dd-dd:dd:dd.
        var metadataSucceed: ReadingMetadata? = run {
            if (metadataString==null) {
                null
            } else {
                try {
                    val readingMetadata: ReadingMetadata = Json.decodeFromString(metadataString)
                    val prog = Pattern.compile("^[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}:[0-9]{2}:[0-9]{2}$")
                    val match = prog.matcher(readingMetadata.rawDateTime)
                    val result = match.matches()
                    if (result) readingMetadata else null
                } catch (e: Exception) {
                    null
                }
            }
        }

        val rawTime = metadataSucceed?.rawDateTime

        // Falls back to timestamps without fractional seconds
        val timeFormatted: ZonedDateTime = try {
            // Tries six fractional digits with a colon offset, as in a time part
            // 10:00:00.123456+02:00, then retries without fractions; if the second parse also
            // fails, the exception escapes toEntity.
            ZonedDateTime.parse(readingTimestamp, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"))
        } catch (e: DateTimeParseException) {
            ZonedDateTime.parse(readingTimestamp, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"))
        }
        // The offset id becomes the stored zone, so +02:00 gives "+02:00" and a zero offset gives
        // "Z".
        val timezone = timeFormatted.offset.id



        // createdAt, gkiId and originalOffset are always null on this path, and a null tags list
        // becomes empty.
        Reading2(
            serverId = readingId,
            localId = externalId, // uuid
            serialNumber = serialNumber,
            meterModel = meterTypeMapped,
            readingTime = readingAtDate,
            rawReadingTime = recordedAtDate,
            createdAt = null,
            updatedAt = updatedAtDate,
            clientUpdatedAt = clientUpdatedAtDate,
            deletedAt = geekDeletedAtDate,
            hiddenAt = userEnteredAt,
            convertedValue = readingValue,
            originalValue = valueUnitFromReadingUnit,
            readingType = readingTypeMapped,
            sampleType = sampleTypeMapped,
            source = readingSource,
            tags = tags ?: listOf(),
            notes = notes,
            gkiId = null,
            rawDateTime = rawTime,
            readingZoneId = timezone,
            originalOffset = null,
        )
    }

}
