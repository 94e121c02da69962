package app.chart.line

import e0.g0_2
import style.LegendState

class LegendColumnContent(
    val groups: List<List<LegendItemData>>,
    val itemsPerGroup: Int,
    val items: List<LegendItemData>,
    val weights: List<Float>,
    val labelStyle: LegendState?,
    val itemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>?
) : ct.l_2<Any?, Any?> {
    override fun invoke(scopeArg: Any?): Any? {
        val listScope = scopeArg as g0_2
        val size = groups.size
        // Content types come from ItemLookup over groups, so each entry index must be a valid
        // group index.
        val contentType = ItemLookup(groups)
        val rowContent = LegendRowContent(groups, itemsPerGroup, items, weights, labelStyle, itemLabel)
        // Registers one lazy entry per group, and each entry composes its row by index.
        listScope.b(size, contentType, x0.a_2(-1091073711, rowContent, true))
        return ps.r_2.a
    }
}
