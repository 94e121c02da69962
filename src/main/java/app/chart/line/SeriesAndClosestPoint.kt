/*
 * Pairs a line chart series with its closest point and data unit.
 */
package app.chart.line

data class SeriesAndClosestPoint(
    val series: app.chart.line.LineChartSeries,
    val closestPoint: app.chart.line.LineChartPoint,
    val dataUnit: String?
)
