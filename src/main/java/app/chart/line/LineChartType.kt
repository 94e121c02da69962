package app.chart.line

/**
 * The symbol that a legend entry draws in front of its label.
 */
enum class LineChartType {
    LINE,
    POINTS,
}
