/*
 * Pairs a grid line's drawn position with the value it marks.
 */
package chart2

internal data class LineParameters(
    val position: Float,
    val value: Number,
)
