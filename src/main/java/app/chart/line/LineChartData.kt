package app.chart.line

/**
 * The lines of one chart with the unit of their values. The bounds span the points of every line;
 * points without a value count for time only.
 */
data class LineChartData(
    val series: List<LineChartSeries>,
    val dataUnit: String?,
) {
    val minX: Long = series.flatMap { it.points }.minOfOrNull { it.timestamp } ?: 0L
    val maxX: Long = series.flatMap { it.points }.maxOfOrNull { it.timestamp } ?: 0L
    val minY: Float = series.flatMap { it.points }.mapNotNull { it.value }.minOrNull() ?: 0f
    val maxY: Float = series.flatMap { it.points }.mapNotNull { it.value }.maxOrNull() ?: 0f

    /**
     * One legend entry per line, drawn as a line sample.
     */
    fun legendItems(): List<LegendItemData> =
        series.map { LegendItemData(it.title, it.unit, LineChartType.LINE, it.color.value.toLong(), it.pathEffect) }
}
