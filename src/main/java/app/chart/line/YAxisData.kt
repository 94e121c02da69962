package app.chart.line

import androidx.compose.runtime.Composable
import chart2.YAxisTitleData

/**
 * Unlike XAxisData, nothing here has a default, and the marker layout and title may be null.
 */
data class YAxisData(
    val lineChartData:LineChartData,

    /**
     * The layout to display the text markers.
     */
    val markerLayout: (@Composable (Any) -> Unit)?,

    /**
     * Title of this y-axis, if any.
     */
    val yAxisTitleData: YAxisTitleData?,

    /**
     * Value to which the min and max values on the y-axis are rounded.
     */
    val roundMinMaxClosestTo:Float,
)
