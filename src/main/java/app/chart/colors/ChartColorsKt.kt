package app.chart.colors

import app.util.a0_2
import p0.o3_2

/**
 * Holds the current chart colors.
 */
val LocalChartColors = o3_2 {
    // Every default is a0_2.g, so all chart elements share one color.
    ChartColors(
        emptyGasBottle = a0_2.g,
        primary = a0_2.g,
        surface = a0_2.g,
        grid = a0_2.g,
        fullGasBottle = a0_2.g,
        overlayLine = a0_2.g
    )
}
