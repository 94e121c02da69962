package app.chart.line

import androidx.compose.ui.graphics.Color

/**
 * Colours of a line chart: the grid, the lines' default, the tooltip background and the line that
 * marks the selected x.
 */
data class LineColors(
    val gridColor: Color,
    val lineColor: Color,
    val overlayColor: Color,
    val selectionLineColor: Color,
)
