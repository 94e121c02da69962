/*
 * Lays out the group at one lazy list index as a row of equal-width legend items, looking each
 * item and its weight up in the flat lists.
 */
package app.chart.line

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import style.LegendState

class LegendRowContent(
    val groups: List<List<LegendItemData>>,
    val itemsPerGroup: Int,
    val items: List<LegendItemData>,
    val weights: List<Float>,
    val labelStyle: LegendState?,
    val itemLabel: (@Composable (String, String?) -> Unit)?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val group = groups[index]
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (position in group.indices) {
                // Maps back to the flat list, assuming groups are consecutive chunks of
                // itemsPerGroup items as LegendContent builds them; with itemsPerGroup 3, row 1
                // and position 2 give index 5.
                val itemIndex = itemsPerGroup * index + position
                val item = items[itemIndex]
                // weights needs an entry per item; LegendItem uses the value as alpha.
                val weight = weights[itemIndex]
                LegendItem(
                    item,
                    weight,
                    labelStyle,
                    itemLabel,
                    Modifier.weight(1f)
                )
            }
        }
    }
}
