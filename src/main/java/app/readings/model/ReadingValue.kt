/*
 * Pairs a number with its glucose unit. withValue replaces only the number and does no unit
 * conversion.
 */
package app.readings.model

data class ReadingValue(
    val value: Double,
    val unit: GlucoseUnit
) {
    fun withValue(value: Double) = copy(value = value)
}
