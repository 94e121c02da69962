package app.chart.colors

import androidx.compose.ui.graphics.Color

/**
 * Data class holding chart colors.
 */
data class ChartColors(
    val primary: Color,

    val surface: Color,

    val grid: Color,

    val emptyGasBottle: Color,

    val fullGasBottle: Color,

    val overlayLine: Color
)
