package com.brarovan.sdk.model

/**
 * The unit a meter is set to show glucose in (MG is mg/dL, MMOL is mmol/L), or the unit of a
 * hematocrit (PERCENT) or hemoglobin (GDL) record. DeviceStore keeps it by name.
 */
enum class GlucoseUnitSetting {
    MG,
    MMOL,
    PERCENT,
    GDL,
}
