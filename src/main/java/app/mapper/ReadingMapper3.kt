/*
 * Converts stored Reading2 records into SingleReading domain objects and back again. toPojo maps
 * each enum field onto the domain enum of the same name and builds the device origin and values
 * through extension functions such as toReadingOrigin and toReadingValue. toEntity goes the other
 * way, filling in a fresh local id when none is given and deriving the meter model from the device
 * name through MeterNames. The round trip is not symmetric: rawReadingTime is filled from
 * readingTime, and the serial number and meter model are taken only from the device.
 */
package app.mapper

import app.readings.model.ReadingKind
import app.readings.model.SampleType2
import app.region.model.Reading2
import app.region.model.SampleType2 as ReadingSample2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import com.brarovan.mmh.domain.model.SingleReading
import java.util.UUID

/**
 * Holds no state, so one instance can serve every caller, as ReadingPairMerger does.
 */
class ReadingMapper3 {

    /**
     * The when blocks below are expressions with no else branch, so adding a constant to the
     * stored sample or source enum stops compilation until it is mapped here.
     */
    fun toPojo(entity: Reading2) = SingleReading(
        gkiId = entity.gkiId,
        id = entity.serverId,
        localId = entity.localId,
        device = entity.toReadingOrigin(),
        readingTime = entity.readingTime,

        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,

        clientUpdatedAt = entity.clientUpdatedAt,
        deletedAt = entity.deletedAt,
        hiddenAt = entity.hiddenAt,
        readingType = entity.readingType.toReadingKind(),
        sampleType = entity.sampleType.let {
            // The two SampleType2 enums are distinct types that share constant names, and each
            // stored value maps to its namesake.
            when (it) {
                ReadingSample2.BLOOD -> SampleType2.BLOOD
                ReadingSample2.BREATH_ACE -> SampleType2.BREATH_ACE
                ReadingSample2.BREATH_PPM -> SampleType2.BREATH_PPM
                ReadingSample2.URINE -> SampleType2.URINE
                ReadingSample2.INGESTION -> SampleType2.INGESTION
                ReadingSample2.INTERSTITIAL -> SampleType2.INTERSTITIAL
                ReadingSample2.MEASUREMENT -> SampleType2.MEASUREMENT
            }
        },

        source = entity.source?.let {
            // Reached only for a non-null source; a null source skips the let and stays null
            // instead of taking a default.
            when (it) {
                ReadingSource.SERVER_CALCULATED_GKI ->
                    app.readings.model.ReadingSource.SERVER_CALCULATED_GKI

                ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI ->
                    app.readings.model.ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI

                ReadingSource.DEVICE_CALCULATED ->
                    app.readings.model.ReadingSource.DEVICE_CALCULATED

                ReadingSource.USER_ENTERED ->
                    app.readings.model.ReadingSource.USER_ENTERED

                ReadingSource.DEVICE ->
                    app.readings.model.ReadingSource.DEVICE

                ReadingSource.APPLE_HEALTH ->
                    app.readings.model.ReadingSource.APPLE_HEALTH

                ReadingSource.DEXCOM ->
                    app.readings.model.ReadingSource.DEXCOM
            }
        },
        tags = entity.tags,

        notes = entity.notes,
        originalValue = entity.originalValue.toReadingValue(),
        readingZoneId = entity.readingZoneId,
        originalOffset = entity.originalOffset,
        convertedValue = entity.convertedValue?.toReadingValue(),
    )

    /**
     * When the domain reading has no local id, a random UUID string is created, so two calls on
     * the same id-less reading give entities with different local ids. The meterModel goes through
     * two lookups: a device named "Acme GK+ Meter" becomes "GK+" and then MeterModel.GK_PLUS, an
     * unlisted name ends up as BT, and a missing device gives null. The serialNumber is null
     * whenever the device is absent.
     */
    fun toEntity(pojo: SingleReading) = Reading2(
        serverId = pojo.id,
        localId = pojo.localId ?: UUID.randomUUID().toString(),
        readingType = pojo.readingType.let {
            // Every ReadingKind, including the compound GKI, QC and ERROR kinds, has a same-named
            // ReadingType2, so no kind is dropped or merged on the way in.
            when (it) {
                ReadingKind.KETONE -> ReadingType2.KETONE
                ReadingKind.GLUCOSE -> ReadingType2.GLUCOSE
                ReadingKind.GKI -> ReadingType2.GKI
                ReadingKind.HEMOGLOBIN -> ReadingType2.HEMOGLOBIN
                ReadingKind.HEMATOCRIT -> ReadingType2.HEMATOCRIT
                ReadingKind.CARBOHYDRATES -> ReadingType2.CARBOHYDRATES
                ReadingKind.FAT -> ReadingType2.FAT
                ReadingKind.PROTEIN -> ReadingType2.PROTEIN
                ReadingKind.BMR -> ReadingType2.BMR
                ReadingKind.WEIGHT -> ReadingType2.WEIGHT
                ReadingKind.ACTIVITY_LEVEL -> ReadingType2.ACTIVITY_LEVEL
                ReadingKind.BODY_FAT_PERCENTAGE -> ReadingType2.BODY_FAT_PERCENTAGE
                ReadingKind.BLOOD_PRESSURE_SYSTOLIC -> ReadingType2.BLOOD_PRESSURE_SYSTOLIC
                ReadingKind.BLOOD_PRESSURE_DIASTOLIC -> ReadingType2.BLOOD_PRESSURE_DIASTOLIC
                ReadingKind.HEART_RATE -> ReadingType2.HEART_RATE
                ReadingKind.HEART_RATE_VARIABILITY -> ReadingType2.HEART_RATE_VARIABILITY
                ReadingKind.CALORIES -> ReadingType2.CALORIES
                ReadingKind.WAIST -> ReadingType2.WAIST
                ReadingKind.VITAMIN_D -> ReadingType2.VITAMIN_D
                ReadingKind.VITAMIN_B12 -> ReadingType2.VITAMIN_B12
                ReadingKind.MAGNESIUM -> ReadingType2.MAGNESIUM
                ReadingKind.POTASSIUM -> ReadingType2.POTASSIUM
                ReadingKind.OMEGA_3 -> ReadingType2.OMEGA_3
                ReadingKind.OMEGA_3_EPA -> ReadingType2.OMEGA_3_EPA
                ReadingKind.OMEGA_3_DHA -> ReadingType2.OMEGA_3_DHA
                ReadingKind.ZINC -> ReadingType2.ZINC
                ReadingKind.SELENIUM -> ReadingType2.SELENIUM
                ReadingKind.ERROR -> ReadingType2.ERROR
                ReadingKind.KETONE_GKI -> ReadingType2.KETONE_GKI
                ReadingKind.GLUCOSE_GKI -> ReadingType2.GLUCOSE_GKI
                ReadingKind.GLUCOSE_QC -> ReadingType2.GLUCOSE_QC
                ReadingKind.KETONE_QC -> ReadingType2.KETONE_QC
            }
        },
        readingTime = pojo.readingTime,

        rawReadingTime = pojo.readingTime,

        createdAt = pojo.createdAt,
        updatedAt = pojo.updatedAt,
        clientUpdatedAt = pojo.clientUpdatedAt,
        deletedAt = pojo.deletedAt,
        hiddenAt = pojo.hiddenAt,
        originalValue = pojo.originalValue.toMeasurement(),
        convertedValue = pojo.convertedValue?.toMeasurement(),
        sampleType = pojo.sampleType.toRecordSampleType(),
        source = pojo.source?.let {
            // This mirrors the source mapping in toPojo, and a null source passes through
            // untouched.
            when (it) {
                app.readings.model.ReadingSource.SERVER_CALCULATED_GKI ->
                    ReadingSource.SERVER_CALCULATED_GKI

                app.readings.model.ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI ->
                    ReadingSource.SERVER_DYNAMICALLY_CALCULATED_GKI

                app.readings.model.ReadingSource.DEVICE_CALCULATED ->
                    ReadingSource.DEVICE_CALCULATED

                app.readings.model.ReadingSource.USER_ENTERED ->
                    ReadingSource.USER_ENTERED

                app.readings.model.ReadingSource.DEVICE ->
                    ReadingSource.DEVICE

                app.readings.model.ReadingSource.APPLE_HEALTH ->
                    ReadingSource.APPLE_HEALTH

                app.readings.model.ReadingSource.DEXCOM ->
                    ReadingSource.DEXCOM
            }
        },
        tags = pojo.tags,
        notes = pojo.notes,
        serialNumber = pojo.device?.serialNumber,
        meterModel = pojo.device?.let { MeterNames.meterTypeOf(MeterNames.shortNameOf(it.name)) },
        gkiId = pojo.gkiId,
        readingZoneId = pojo.readingZoneId,
        originalOffset = pojo.originalOffset,
    )
}
