package app.chart.line

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

/**
 * One line: its name, colour, points in time order, the unit of its values and its dash pattern.
 */
data class LineChartSeries(
    val title: String,
    val color: Color,
    val points: List<LineChartPoint>,
    val unit: String?,
    val pathEffect: PathEffect? = null,
) {
    val minValue: Float get() = points.mapNotNull { it.value }.minOrNull() ?: 0f
    val maxValue: Float get() = points.mapNotNull { it.value }.maxOrNull() ?: 0f
}
