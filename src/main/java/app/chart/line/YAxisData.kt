package app.chart.line

import chart2.YAxisTitleData

/**
 * Unlike XAxisData, nothing here has a default, and the marker layout and title may be null.
 */
data class YAxisData(
    val lineChartData:LineChartData,

    /**
     * The layout to display the text markers.
     */
    val markerLayout: ct.q_2<Any, p0.j_2, Int, ps.r_2>?,

    /**
     * Title of this y-axis, if any.
     */
    val yAxisTitleData: YAxisTitleData?,

    /**
     * Value to which the min and max values on the y-axis are rounded.
     */
    val roundMinMaxClosestTo:Float,
)
