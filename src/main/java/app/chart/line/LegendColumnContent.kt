/*
 * Supplies a LazyColumn with one lazy item per group, handing each item index to a
 * LegendRowContent that draws that row.
 */
package app.chart.line

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import style.LegendState

class LegendColumnContent(
    val groups: List<List<LegendItemData>>,
    val itemsPerGroup: Int,
    val items: List<LegendItemData>,
    val weights: List<Float>,
    val labelStyle: LegendState?,
    val itemLabel: (@Composable (String, String?) -> Unit)?
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val size = groups.size
        val contentType = ItemLookup(groups)
        val rowContent = LegendRowContent(groups, itemsPerGroup, items, weights, labelStyle, itemLabel)
        // For 5 items and itemsPerGroup 2, groups has sizes 2, 2 and 1, so 3 lazy items are
        // emitted.
        listScope.items(size, contentType = contentType, itemContent = { index -> rowContent(this, index) })
    }
}
