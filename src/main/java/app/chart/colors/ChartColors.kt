package app.chart.colors

import app.util.a0_2

/**
 * Data class holding chart colors.
 */
data class ChartColors(
    val primary: a0_2,

    val surface: a0_2,

    val grid: a0_2,

    val emptyGasBottle: a0_2,

    val fullGasBottle: a0_2,

    val overlayLine: a0_2
)
