package app.chart.line

/**
 * A point of a line: epoch milliseconds and the value, null where the line has a gap.
 */
data class LineChartPoint(
    val timestamp: Long,
    val value: Float?,
)
