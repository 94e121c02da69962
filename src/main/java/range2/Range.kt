/*
 * Describes a named reading range for one metric and glucose unit, between min and max bounds.
 */
package range2

import app.readings.model.GlucoseUnit

data class Range(
    val id: String,
    val readingType: RangeMetric,
    val readingUnit: GlucoseUnit,
    val min: Bound,
    val max: Bound,
    val name: String,
    val type: String,
    val description: String?,
    val hyperLink: String?,
)
