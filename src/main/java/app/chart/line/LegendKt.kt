package app.chart.line

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import chart.animation.ChartAnimation
import chart.animation.getAnimationAlphas as animatedValues
import chart2.ChartDefaults
import style.LegendState

/**
 * Lays the legend out in rows, putting as many items in each row as the available width allows at
 * columnMinWidth each.
 */
@Composable
fun LegendContent(
    legendData: List<LegendItemData>,
    modifier: Modifier = Modifier,
    animation: ChartAnimation = ChartAnimation.UniformAnimation(),
    state: LegendState = LegendState(),
    itemLabel: @Composable (String, String?) -> Unit = ChartDefaults.nameLabel,
    // The minimum width is 200, the same default that LegendData uses.
    columnMinWidth: Dp = 200.dp
) {
    // Produces one animated weight per legend item; weights[i] later reaches LegendItem as
    // iconSize for legendData[i].
    val weights = animatedValues(animation, legendData.size, legendData)
    BoxWithConstraints(modifier.padding(16.dp)) {
        // Split the legend into rows with as many items as fit the available width
        val rowCount = Math.max((maxWidth / columnMinWidth).toInt(), 1)
        // The same count is used as itemsPerGroup, so row r starts at item r * rowCount.
        val groups = legendData.windowed(rowCount, rowCount, true)
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = LegendColumnContent(groups, rowCount, legendData, weights, state, itemLabel)
        )
    }
}

/**
 * Composes one entry: a symbol box, then itemLabel with the name and unit. itemLabel must be
 * non-null, and POINTS items need a non-null labelStyle.
 */
@Composable
fun LegendItem(
    item: LegendItemData,
    iconSize: Float,
    labelStyle: LegendState?,
    itemLabel: (@Composable (String, String?) -> Unit)?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.alpha(iconSize),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width and height of the symbol drawn in front of the label
        val symbolSize = when (item.symbolShape) {
            LineChartType.LINE -> DpSize(32.dp, 4.dp)
            LineChartType.POINTS -> {
                val common = 12.dp
                DpSize(common, common)
            }
        }
        val symbolModifier = Modifier.size(symbolSize.width, symbolSize.height)
        // A new drawer is built only when item or labelStyle changes; otherwise the remembered
        // drawer is reused.
        val drawer = remember(item, labelStyle) { LegendItemDrawer(item, labelStyle) }
        @Suppress("UNCHECKED_CAST")
        val drawBehind = drawer as DrawScope.() -> Unit
        Box(symbolModifier.drawBehind(drawBehind))
        Spacer(Modifier.width(8.dp))
        // A null itemLabel throws here.
        itemLabel!!.invoke(item.name, item.unit)
    }
}
