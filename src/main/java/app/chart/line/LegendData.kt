package app.chart.line

import chart2.ChartDefaults

data class LegendData(

    /**
     * The minimum width required before the legend column number is increased.
     */
    val columnMinWidth:Float = 200f,

    /**
     * A label will be displayed for each chart line in the legend. The label specifies the name and unit of a chart line.
     */
    val legendItemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2> = ChartDefaults.nameLabel
) {
    override fun toString(): String =
        "LegendData(columnMinWidth=" + o2.g_2.g(columnMinWidth) + ", legendItemLabel=" + legendItemLabel + ")"
}
