package app.chart.line

import style.LegendState

class LegendComposable(
    val item: LegendItemData,
    val size: Float,
    val labelStyle: LegendState?,
    val itemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>?,
    val modifier: androidx.compose.ui.d_2?,
    val changed: Int,
    val defaults: Int
) : ct.p_2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as p0.j_2
        // Replays LegendItem with the stored arguments. Bit 1 is set in changed before cu.b_2.f,
        // and defaults pass through unchanged.
        LegendItem(item, size, labelStyle, itemLabel, modifier, composer, cu.b_2.f(changed or 1), defaults)
        return ps.r_2.a
    }
}
