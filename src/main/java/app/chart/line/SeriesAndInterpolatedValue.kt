/*
 * Pairs a line chart series with a single float value for it.
 */
package app.chart.line

data class SeriesAndInterpolatedValue(
    val series: app.chart.line.LineChartSeries,
    val value: Float,
)
