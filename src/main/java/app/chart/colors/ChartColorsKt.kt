package app.chart.colors

import androidx.compose.runtime.staticCompositionLocalOf
import app.util.a0_2
import app.util.g

/**
 * Holds the current chart colors.
 */
val LocalChartColors = staticCompositionLocalOf {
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
