/*
 * Turns a stored Reading2 back into the network Reading, the reverse of
 * NetworkReadingMapper.toEntity. Dates are formatted by formatDate, the original value and unit
 * are sent rather than the converted one, and each entity enum is mapped by a private extension.
 * Source, meter and sample types map by name, while reading types beyond the named ones and all
 * units map by enum ordinal, so reordering those entity enums changes what is sent.
 */
package app.mapper

import app.json.JsonCodec
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.Unit as ReadingUnit2
import app.region.model.SampleType2
import com.brarovan.mmh.domain.model.ReadingMetadata
import com.brarovan.mmh.network.readings.model.MeterType
import com.brarovan.mmh.network.readings.model.Reading
import com.brarovan.mmh.network.readings.model.ReadingType
import com.brarovan.mmh.network.readings.model.ReadingUnit
import com.brarovan.mmh.network.readings.model.SampleType
import com.brarovan.mmh.network.readings.model.Source
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Date

class ReadingEntityMapper(val serializer: JsonCodec) {

    companion object {
        fun formatDate(date: Date): String {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. The six fraction
            // digits are microseconds, so 123 ms prints as 123000. Z prints the default zone offset
            // without a colon, like +0000.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'Z")
            return dateFormat.format(date)
        }
    }

    fun toNetworkReading(readingEntity: Reading2): Reading = readingEntity.run {
        // deletedAt is rebuilt from hiddenAt for USER_ENTERED readings and from deletedAt
        // otherwise, so a user-entered reading with only hiddenAt set sends that date as
        // deletedAt. metadataKey is the JSON of a ReadingMetadata wrapping rawDateTime, the form
        // toEntity decodes. value uses Double.toString, so 90.0 is sent as "90.0".
        Reading(
            clientUpdatedAt = clientUpdatedAt?.let { formatDate(it) },
            deletedAt = (if (source == ReadingSource.USER_ENTERED) hiddenAt else deletedAt)?.let { formatDate(it) },
            metadataKey = rawDateTime?.let { Json.encodeToString(ReadingMetadata(it)) },
            meterType = meterModel.toNetworkMeterType(),
            notes = notes,
            sampleType = sampleType.toNetworkSampleTypes(),
            readingTimestamp = formatDate(rawReadingTime),
            readingType = readingType.toNetworkReadingType(),
            unit = originalValue.unit.toNetworkUnit(),
            value = originalValue.value.toString(),
            serialNumber = serialNumber,
            source = source.toNetworkSource(),
            tags = tags
        )
    }
}

/**
 * Inverse of the source mapping in toEntity: the _GKI suffix is dropped and null stays null.
 */
private fun ReadingSource?.toNetworkSource() = when (this) {
    ReadingSource.APPLE_HEALTH -> Source.APPLE_HEALTH
    ReadingSource.DEVICE -> Source.DEVICE
    ReadingSource.DEVICE_CALCULATED -> Source.DEVICE_CALCULATED
    null -> null
    ReadingSource.SERVER_CALCULATED_GKI -> Source.SERVER_CALCULATED
    ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI -> Source.SERVER_DYNAMICALLY_CALCULATED
    ReadingSource.USER_ENTERED -> Source.USER_ENTERED
    ReadingSource.DEXCOM -> Source.DEXCOM
}

/**
 * Named entries map by name, with GKI becoming GLUCOSE_KETONE_INDEX.
 */
private fun ReadingType2.toNetworkReadingType() = when (this) {
    ReadingType2.ACTIVITY_LEVEL -> ReadingType.ACTIVITY_LEVEL
    ReadingType2.BLOOD_PRESSURE_DIASTOLIC -> ReadingType.BLOOD_PRESSURE_DIASTOLIC
    ReadingType2.BLOOD_PRESSURE_SYSTOLIC -> ReadingType.BLOOD_PRESSURE_SYSTOLIC
    ReadingType2.BMR -> ReadingType.BMR
    ReadingType2.BODY_FAT_PERCENTAGE -> ReadingType.BODY_FAT_PERCENTAGE
    ReadingType2.CALORIES -> ReadingType.CALORIES
    ReadingType2.CARBOHYDRATES -> ReadingType.CARBOHYDRATES
    ReadingType2.ERROR -> ReadingType.ERROR
    ReadingType2.FAT -> ReadingType.FAT
    ReadingType2.GKI -> ReadingType.GLUCOSE_KETONE_INDEX
    ReadingType2.GLUCOSE -> ReadingType.GLUCOSE
    ReadingType2.HEART_RATE -> ReadingType.HEART_RATE
    ReadingType2.HEART_RATE_VARIABILITY -> ReadingType.HEART_RATE_VARIABILITY
    ReadingType2.HEMATOCRIT -> ReadingType.HEMATOCRIT
    ReadingType2.HEMOGLOBIN -> ReadingType.HEMOGLOBIN
    ReadingType2.KETONE -> ReadingType.KETONE
    ReadingType2.MAGNESIUM -> ReadingType.MAGNESIUM
    ReadingType2.OMEGA_3 -> ReadingType.OMEGA_3
    ReadingType2.OMEGA_3_DHA -> ReadingType.OMEGA_3_DHA
    ReadingType2.OMEGA_3_EPA -> ReadingType.OMEGA_3_EPA
    ReadingType2.POTASSIUM -> ReadingType.POTASSIUM
    ReadingType2.PROTEIN -> ReadingType.PROTEIN
    ReadingType2.SELENIUM -> ReadingType.SELENIUM
    ReadingType2.VITAMIN_B12 -> ReadingType.VITAMIN_B12
    ReadingType2.VITAMIN_D -> ReadingType.VITAMIN_D
    ReadingType2.WAIST -> ReadingType.WAIST
    ReadingType2.WEIGHT -> ReadingType.WEIGHT
    ReadingType2.ZINC -> ReadingType.ZINC
    // The remaining entries fall back to ketone or glucose by their position
    else -> when (ordinal) {
        // Ordinals 28 and 31 send KETONE, and 29 and 30 send GLUCOSE; any other unnamed entry
        // throws NoWhenBranchMatchedException at run time instead of failing compilation.
        28, 31 -> ReadingType.KETONE
        29, 30 -> ReadingType.GLUCOSE
        else -> throw NoWhenBranchMatchedException()
    }
}

// Maps by the declaration order of the entity unit enum
private fun ReadingUnit2.toNetworkUnit() = when (ordinal) {
    // Ordinal 0 is sent as MMOLL, 1 as MGDL and so on up to 20 as EMPTY. A unit at ordinal 21 or
    // above throws NoWhenBranchMatchedException, and inserting a constant earlier in the enum
    // shifts every later unit.
    0 -> ReadingUnit.MMOLL
    1 -> ReadingUnit.MGDL
    2 -> ReadingUnit.GDL
    3 -> ReadingUnit.PERCENT
    4 -> ReadingUnit.ACE
    5 -> ReadingUnit.PPM
    6 -> ReadingUnit.GRAM
    7 -> ReadingUnit.KCAL
    8 -> ReadingUnit.KG
    9 -> ReadingUnit.LBS
    10 -> ReadingUnit.CM
    11 -> ReadingUnit.INCH
    12 -> ReadingUnit.FOOT
    13 -> ReadingUnit.IU
    14 -> ReadingUnit.MCG
    15 -> ReadingUnit.MMHG
    16 -> ReadingUnit.BPM
    17 -> ReadingUnit.MS
    18 -> ReadingUnit.MG
    19 -> ReadingUnit.METER
    20 -> ReadingUnit.EMPTY
    else -> throw NoWhenBranchMatchedException()
}

/**
 * A null meter model stays null on the way out, just as toEntity keeps a null meterType.
 */
private fun MeterModel?.toNetworkMeterType() = when (this) {
    MeterModel.BT -> MeterType.BT
    MeterModel.GKI -> MeterType.GKI
    MeterModel.GK_PLUS -> MeterType.GK_PLUS
    MeterModel.VIRTA -> MeterType.VIRTA
    null -> null
}

/**
 * Non-null in and out, mirroring the sample mapping in toEntity.
 */
private fun SampleType2.toNetworkSampleTypes() = when (this) {
    SampleType2.BLOOD -> SampleType.BLOOD
    SampleType2.BREATH_ACE -> SampleType.BREATH_ACE
    SampleType2.BREATH_PPM -> SampleType.BREATH_PPM
    SampleType2.URINE -> SampleType.URINE
    SampleType2.INGESTION -> SampleType.INGESTION
    SampleType2.INTERSTITIAL -> SampleType.INTERSTITIAL
    SampleType2.MEASUREMENT -> SampleType.MEASUREMENT
}
