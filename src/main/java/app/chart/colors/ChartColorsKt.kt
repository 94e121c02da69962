package app.chart.colors

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Holds the current chart colors.
 */
val LocalChartColors = staticCompositionLocalOf {
    // Every default is Color.Unspecified, so all chart elements share one color.
    ChartColors(
        emptyGasBottle = Color.Unspecified,
        primary = Color.Unspecified,
        surface = Color.Unspecified,
        grid = Color.Unspecified,
        fullGasBottle = Color.Unspecified,
        overlayLine = Color.Unspecified
    )
}
