/*
 * Holds x-axis marker and range-rounding options, each with a default, as an immutable data class.
 */
package app.chart.line

import androidx.compose.runtime.Composable
import chart2.ChartDefaults

data class XAxisData(
    val markerLayout: @Composable (Any) -> Unit = ChartDefaults.smallText,
    val hideMarkersWhenOverlapping:Boolean = false,
    val alignFirstAndLastToChartEdges:Boolean = false,
    val roundMinMaxClosestTo:Long = 1000*60*15  // 15 minutes in milliseconds by default
)
