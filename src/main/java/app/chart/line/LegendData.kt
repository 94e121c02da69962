package app.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chart2.ChartDefaults

data class LegendData(

    /**
     * The minimum width required before the legend column number is increased.
     */
    val columnMinWidth:Dp = 200.dp,

    /**
     * A label will be displayed for each chart line in the legend. The label specifies the name and unit of a chart line.
     */
    val legendItemLabel: @Composable (String, String?) -> Unit = ChartDefaults.nameLabel
) {
    override fun toString(): String =
        "LegendData(columnMinWidth=" + columnMinWidth.toString() + ", legendItemLabel=" + legendItemLabel + ")"
}
