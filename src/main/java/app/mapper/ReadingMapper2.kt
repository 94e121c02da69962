/*
 * Converts readings data between the region model (Reading2, its units, types and sample types)
 * and the readings model, SDK unit settings and network units. The functions share no state and
 * can be called in any order. Most are exhaustive `when` maps between enum constants with matching
 * names, so a new constant in any source enum needs a branch here before the code compiles. Null
 * units map to Unit.EMPTY. A device origin is built only from a reading that carries both a serial
 * number and a meter model.
 */
package app.mapper

import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.network.readings.model.ReadingUnit
import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingValue
import app.region.model.ReadingValue as Measurement
import app.region.model.Reading2
import app.region.model.ReadingType2
import app.region.model.SampleType2
import app.region.model.Unit
import com.brarovan.sdk.model.GlucoseUnitSetting

/**
 * Here `Unit` is the imported region unit enum, not Kotlin's Unit. Each constant maps to the
 * GlucoseUnit of the same name, except MMOL, which becomes MMOLL. toMeasurement below holds the
 * mirror pairs, so editing one table needs the matching edit in the other.
 */
fun Unit.toGlucoseUnit(): GlucoseUnit {
    return when (this) {
        Unit.MMOL -> GlucoseUnit.MMOLL
        Unit.MGDL -> GlucoseUnit.MGDL
        Unit.GDL -> GlucoseUnit.GDL
        Unit.PERCENT -> GlucoseUnit.PERCENT
        Unit.ACE -> GlucoseUnit.ACE
        Unit.PPM -> GlucoseUnit.PPM
        Unit.GRAM -> GlucoseUnit.GRAM
        Unit.KCAL -> GlucoseUnit.KCAL
        Unit.KG -> GlucoseUnit.KG
        Unit.LBS -> GlucoseUnit.LBS
        Unit.CM -> GlucoseUnit.CM
        Unit.INCH -> GlucoseUnit.INCH
        Unit.FOOT -> GlucoseUnit.FOOT
        Unit.IU -> GlucoseUnit.IU
        Unit.MCG -> GlucoseUnit.MCG
        Unit.MMHG -> GlucoseUnit.MMHG
        Unit.BPM -> GlucoseUnit.BPM
        Unit.MS -> GlucoseUnit.MS
        Unit.MG -> GlucoseUnit.MG
        Unit.METER -> GlucoseUnit.METER
        Unit.EMPTY -> GlucoseUnit.EMPTY
    }
}

/**
 * Only the unit is translated and the number is kept as is, so no scaling happens: 5.5 MMOL
 * becomes 5.5 MMOLL.
 */
fun Measurement.toReadingValue(): ReadingValue {
    return ReadingValue(value, unit.toGlucoseUnit());
}

/**
 * Inverse of toGlucoseUnit, so a round trip returns the starting unit for every constant.
 */
fun ReadingValue.toMeasurement(): Measurement {
    val measurementUnit = when (unit) {
        GlucoseUnit.MMOLL -> Unit.MMOL
        GlucoseUnit.MGDL -> Unit.MGDL
        GlucoseUnit.GDL -> Unit.GDL
        GlucoseUnit.PERCENT -> Unit.PERCENT
        GlucoseUnit.ACE -> Unit.ACE
        GlucoseUnit.PPM -> Unit.PPM
        GlucoseUnit.GRAM -> Unit.GRAM
        GlucoseUnit.KCAL -> Unit.KCAL
        GlucoseUnit.KG -> Unit.KG
        GlucoseUnit.LBS -> Unit.LBS
        GlucoseUnit.CM -> Unit.CM
        GlucoseUnit.INCH -> Unit.INCH
        GlucoseUnit.FOOT -> Unit.FOOT
        GlucoseUnit.IU -> Unit.IU
        GlucoseUnit.MCG -> Unit.MCG
        GlucoseUnit.MMHG -> Unit.MMHG
        GlucoseUnit.BPM -> Unit.BPM
        GlucoseUnit.MS -> Unit.MS
        GlucoseUnit.MG -> Unit.MG
        GlucoseUnit.METER -> Unit.METER
        GlucoseUnit.EMPTY -> Unit.EMPTY
    }
    return Measurement(value, measurementUnit)
}

/**
 * Each kind maps to the ReadingKind of the same name, including the QC, GKI-paired and ERROR
 * kinds.
 */
fun ReadingType2.toReadingKind(): ReadingKind {
    return when(this) {
        ReadingType2.KETONE -> ReadingKind.KETONE
        ReadingType2.GLUCOSE -> ReadingKind.GLUCOSE
        ReadingType2.KETONE_GKI -> ReadingKind.KETONE_GKI
        ReadingType2.GLUCOSE_GKI -> ReadingKind.GLUCOSE_GKI
        ReadingType2.KETONE_QC -> ReadingKind.KETONE_QC
        ReadingType2.GLUCOSE_QC -> ReadingKind.GLUCOSE_QC
        ReadingType2.HEMOGLOBIN -> ReadingKind.HEMOGLOBIN
        ReadingType2.HEMATOCRIT -> ReadingKind.HEMATOCRIT
        ReadingType2.GKI -> ReadingKind.GKI
        ReadingType2.WEIGHT -> ReadingKind.WEIGHT
        ReadingType2.BODY_FAT_PERCENTAGE -> ReadingKind.BODY_FAT_PERCENTAGE
        ReadingType2.ACTIVITY_LEVEL -> ReadingKind.ACTIVITY_LEVEL
        ReadingType2.BMR -> ReadingKind.BMR
        ReadingType2.BLOOD_PRESSURE_SYSTOLIC -> ReadingKind.BLOOD_PRESSURE_SYSTOLIC
        ReadingType2.BLOOD_PRESSURE_DIASTOLIC -> ReadingKind.BLOOD_PRESSURE_DIASTOLIC
        ReadingType2.HEART_RATE -> ReadingKind.HEART_RATE
        ReadingType2.HEART_RATE_VARIABILITY -> ReadingKind.HEART_RATE_VARIABILITY
        ReadingType2.CALORIES -> ReadingKind.CALORIES
        ReadingType2.WAIST -> ReadingKind.WAIST
        ReadingType2.OMEGA_3 -> ReadingKind.OMEGA_3
        ReadingType2.OMEGA_3_EPA -> ReadingKind.OMEGA_3_EPA
        ReadingType2.OMEGA_3_DHA -> ReadingKind.OMEGA_3_DHA
        ReadingType2.VITAMIN_B12 -> ReadingKind.VITAMIN_B12
        ReadingType2.VITAMIN_D -> ReadingKind.VITAMIN_D
        ReadingType2.MAGNESIUM -> ReadingKind.MAGNESIUM
        ReadingType2.POTASSIUM -> ReadingKind.POTASSIUM
        ReadingType2.ZINC -> ReadingKind.ZINC
        ReadingType2.SELENIUM -> ReadingKind.SELENIUM
    ReadingType2.CARBOHYDRATES -> ReadingKind.CARBOHYDRATES
    ReadingType2.FAT -> ReadingKind.FAT
    ReadingType2.PROTEIN -> ReadingKind.PROTEIN
        ReadingType2.ERROR -> ReadingKind.ERROR
    }
}

/**
 * The receiver is written fully qualified because it shares the simple name SampleType2 with the
 * imported region type that this function returns.
 */
fun app.readings.model.SampleType2.toRecordSampleType(): SampleType2 {
    return when (this) {
        app.readings.model.SampleType2.MEASUREMENT -> SampleType2.MEASUREMENT
        app.readings.model.SampleType2.BLOOD -> SampleType2.BLOOD
        app.readings.model.SampleType2.BREATH_PPM -> SampleType2.BREATH_PPM
        app.readings.model.SampleType2.BREATH_ACE -> SampleType2.BREATH_ACE
        app.readings.model.SampleType2.INTERSTITIAL -> SampleType2.INTERSTITIAL
        app.readings.model.SampleType2.INGESTION -> SampleType2.INGESTION
        app.readings.model.SampleType2.URINE -> SampleType2.URINE
    }
}

/**
 * Returns null when either the serial number or the meter model is missing, so only readings that
 * carry both get a device origin.
 */
fun Reading2.toReadingOrigin(): ReadingOrigin.Device? {
    val serialNumber = this.serialNumber ?: return null
    val meterModel = this.meterModel ?: return null
    // Display name by the meter model's declaration order
    val modelName = when (meterModel.ordinal) {
        // For example, the model declared second (ordinal 1) gets "Acme GKI Meter". Reordering or
        // inserting constants in the model enum changes these names without any compile error.
        0 -> "acme"
        1 -> "Acme GKI Meter"
        2 -> "Acme GK+ Meter"
        3 -> "Globex Meter"
        else -> throw NoWhenBranchMatchedException()
    }
    // The middle Device argument is always null here. A model whose ordinal is above 3 throws
    // NoWhenBranchMatchedException at the `when` above rather than returning null.
    return ReadingOrigin.Device(serialNumber, null, modelName)
}

/**
 * The receiver is nullable so an unset preference can be mapped, and null gives Unit.EMPTY. MG
 * maps to Unit.MGDL, not Unit.MG.
 */
fun GlucoseUnitSetting?.fromPreferredUnit(): Unit {
    return when (this) {
        GlucoseUnitSetting.MMOL -> Unit.MMOL
        GlucoseUnitSetting.MG -> Unit.MGDL
        GlucoseUnitSetting.GDL -> Unit.GDL
        GlucoseUnitSetting.PERCENT -> Unit.PERCENT
        null -> Unit.EMPTY
    }
}

/**
 * Both a null unit and ReadingUnit.EMPTY give Unit.EMPTY, so the two cannot be told apart
 * afterwards. MMOLL maps to MMOL, and the other constants keep their names.
 */
fun fromReadingUnit(unit: ReadingUnit?): Unit {
    return when (unit) {
        ReadingUnit.MMOLL -> Unit.MMOL
        ReadingUnit.MGDL -> Unit.MGDL
        ReadingUnit.GDL -> Unit.GDL
        ReadingUnit.PERCENT -> Unit.PERCENT
        ReadingUnit.ACE -> Unit.ACE
        ReadingUnit.PPM -> Unit.PPM
        ReadingUnit.GRAM -> Unit.GRAM
        ReadingUnit.KCAL -> Unit.KCAL
        ReadingUnit.KG -> Unit.KG
        ReadingUnit.LBS -> Unit.LBS
        ReadingUnit.CM -> Unit.CM
        ReadingUnit.INCH -> Unit.INCH
        ReadingUnit.FOOT -> Unit.FOOT
        ReadingUnit.IU -> Unit.IU
        ReadingUnit.MCG -> Unit.MCG
        ReadingUnit.MMHG -> Unit.MMHG
        ReadingUnit.BPM -> Unit.BPM
        ReadingUnit.MS -> Unit.MS
        ReadingUnit.MG -> Unit.MG
        ReadingUnit.METER -> Unit.METER
        ReadingUnit.EMPTY -> Unit.EMPTY
        null -> Unit.EMPTY
    }
}
