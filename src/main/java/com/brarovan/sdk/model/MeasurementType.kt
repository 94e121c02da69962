package com.brarovan.sdk.model

/**
 * What a meter record measures. MeasurementRecordsParser picks the unit by the ordinal (glucose
 * kinds 0, 2, 4 in mg/dL, ketone kinds 1, 3, 5 in mmol/L, GKI 6 without unit, then hematocrit and
 * hemoglobin), and DeviceStore keeps the last type by ordinal, so the order must not change.
 */
enum class MeasurementType {
    GLUCOSE,
    KETONE,
    GLUCOSE_QC,
    KETONE_QC,
    GLUCOSE_GKI,
    KETONE_GKI,
    GKI,
    HEMATOCRIT,
    HEMOGLOBINE,
}
