package app.chart.line

/**
 * The interpolated value is a plain Float, not a series point.
 */
data class SeriesAndInterpolatedValue(
    val lineChartSeries: app.chart.line.LineChartSeries,
    val interpolatedValue: Float,
)
