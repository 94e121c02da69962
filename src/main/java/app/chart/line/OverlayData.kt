package app.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chart2.ChartDefaults

/**
 * User customizable options for the overlay.
 */
data class OverlayData(
    /**
     * Composable for the header label of the overlay.
     */
    val overlayHeaderLabel: @Composable (
        /**
         * Data model that holds the data for the current overlay.
         */
        data: Any,
        /**
         * Current session associated with the overlay.
         */
        session: String?,
    ) -> Unit = ChartDefaults.unitLabel,
    /**
     * Composable for a data entry.
     */
    val overlayDataEntryLabel: @Composable (
        /**
         * Label of the current data entry.
         */
        dataEntryLabel: String,
        /**
         * Value of the current data entry.
         */
        dataEntryValue: String?,
        /**
         * Unit of the current data entry.
         */
        unit: String?,
        /**
         * Data model that holds the data for the current charts.
         */
        data: Any,
        /**
         * Whether the data entry has a unit.
         */
        hasUnit: Boolean,
    ) -> Unit = ChartDefaults.dataLabel,
    /**
     * Whether to show an enlarged version of the currently selected point on the line.
     */
    val showEnlargedPointOnLine: Boolean = false,
    /**
     * Whether to show interpolated values, even if they are not data points.
     */
    val showInterpolatedValues: Boolean = true,
    /**
     * Whether to highlight points that are closer than this distance to each other.
     */
    val highlightPointsCloserThan: Dp = 30.dp,
    /**
     * Offset horizontal for the overlay.
     */
    val touchOffsetHorizontal: Dp = 20.dp,
    /**
     * Offset vertical for the overlay.
     */
    val touchOffsetVertical: Dp = 20.dp,
    /**
     * Width of the overlay.
     */
    val overlayWidth: Dp? = 200.dp,
    /**
     * Opacity of the overlay.
     */
    val overlayAlpha: Float = 0.9f,
)
