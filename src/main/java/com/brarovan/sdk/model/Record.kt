package com.brarovan.sdk.model

import java.util.Date

/**
 * One record read from a meter. unit is null for a GKI, which has none; timestamp holds the raw
 * meter time when the protocol sends it.
 */
data class Record(
    val value: Double,
    val type: MeasurementType,
    val unit: GlucoseUnitSetting?,
    val date: Date,
    val mealContext: MeasurementTime,
    val timestamp: ReadingTimestamp?,
) {
    /**
     * The value in the given glucose unit: mg/dL and mmol/L convert with a factor of 18, and any
     * other pair of units, or a null one, leaves the value as it is.
     */
    fun valueIn(target: GlucoseUnitSetting?): Double = when {
        unit == GlucoseUnitSetting.MG && target == GlucoseUnitSetting.MMOL -> value / 18.0
        unit == GlucoseUnitSetting.MMOL && target == GlucoseUnitSetting.MG -> value * 18.0
        else -> value
    }
}
