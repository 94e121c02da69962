package app.chart.line

import d0.a1_2
import d0.b1_2
import d0.m0_2
import p0.s2_2
import style.LegendState

/**
 * Composes row index of the legend; items and weights must line up with the concatenated groups.
 */
class LegendRowContent(
    val groups: List<List<LegendItemData>>,
    val itemsPerGroup: Int,
    val items: List<LegendItemData>,
    val weights: List<Float>,
    val labelStyle: LegendState?,
    val itemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>?
) : ct.r_2<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        scopeArg: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val itemScope = scopeArg as e0.b_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as p0.j_2
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        // Bits 0xE hold the scope's change state; when they are unset, they are filled here with 4
        // or 2.
        if ((changed and 0xE) == 0) {
            dirty = changed or if (composer.H(itemScope)) 4 else 2
        }
        // Skip the row when neither the scope nor the index changed
        if (((if ((changed and 0x70) == 0) {
                // Bits 0x70 are filled the same way for the index, with 32 or 16.
                dirty or (if (composer.h(index)) 32 else 16)
            } else {
                dirty
            }) and 0x2DB) == 146 && composer.s()
        ) {
            composer.w()
        } else {
            // An index at or beyond groups.size throws here.
            val group = groups[index]
            val companion = androidx.compose.ui.d_2.a_2.b
            val rowModifier = androidx.compose.foundation.layout.a_2.c(
                companion,
                m0_2.Min
            )
            val arrangement = d0.a_2.g(12f)
            val alignment = b1.a_2.a_3.j
            composer.e(693286680)
            val measurePolicy = a1_2.a(arrangement, alignment, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.D()
            val localMap = composer.z()
            val factory = androidx.compose.ui.node.c_2.a_2.b_4
            val materializer = androidx.compose.ui.layout.y_2.a(rowModifier)
            // If composer.u() is not a p0.e_2, the row ends with NullPointerException.
            if (composer.u() !is p0.e_2) {
                ad.c_2.w()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.k(factory)
            } else {
                composer.B()
            }
            gi.c_2.n(composer, measurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
            gi.c_2.n(composer, localMap, androidx.compose.ui.node.c_2.a_2.e_4)
            val setCompositeKeyHash = androidx.compose.ui.node.c_2.a_2.i
            if (composer.m() || composer.f() != compositeKeyHash) {
                d0.c_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.activity.d0_2.c(0, materializer, s2_2(composer), composer, 2058660585)
            composer.e(17487522)
            val positions = a5.h0_2.p(group).iterator()
            while (positions.v) {
                val position = positions.a()
                // Every earlier row is taken to hold itemsPerGroup items; e.g. 3 per row, index 2,
                // position 1 gives item 7.
                val itemIndex = itemsPerGroup * index + position
                val item = items[itemIndex]
                // weights must be at least as long as items, or this throws.
                val weight = weights[itemIndex]
                val itemModifier = b1_2.f(companion)
                LegendItem(
                    item,
                    weight,
                    labelStyle,
                    itemLabel,
                    itemModifier,
                    composer,
                    0,
                    0
                )
            }
            // These closing calls match the opening calls above, so change them together.
            composer.F()
            composer.F()
            composer.G()
            composer.F()
            composer.F()
        }
        return ps.r_2.a
    }
}
