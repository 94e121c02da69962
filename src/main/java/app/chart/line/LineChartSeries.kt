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
)
