package app.chart.line

import chart2.ChartDefaults

/**
 * The default rounding step is 900000 ms; hiding and edge alignment stay off unless set.
 */
data class XAxisData(
    val markerLayout: ct.q_2<Any, p0.j_2, Int, ps.r_2> = ChartDefaults.smallText,
    val hideMarkersWhenOverlapping:Boolean = false,
    val alignFirstAndLastToChartEdges:Boolean = false,
    val roundMinMaxClosestTo:Long = 1000*60*15  // 15 minutes in milliseconds by default
)
