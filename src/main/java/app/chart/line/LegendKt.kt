package app.chart.line

import chart.animation.ChartAnimation
import animation.animatedValues
import chart2.ChartDefaults
import d0.a1_2
import p0.s2_2
import style.LegendState

/**
 * Lays the legend out in rows, putting as many items in each row as the available width allows at
 * columnMinWidth each.
 */
fun LegendContent(
    legendData: List<LegendItemData>,
    modifier: androidx.compose.ui.d_2?,
    animation: ChartAnimation?,
    state: LegendState?,
    itemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>?,
    columnMinWidth: Float,
    composer: p0.j_2,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.p(-1626615588)
    // Each set bit of defaults selects the default value of one parameter
    val resolvedModifier: androidx.compose.ui.d_2? =
        if ((defaults and 2) != 0) androidx.compose.ui.d_2.a_2.b else modifier
    val resolvedAnimation: ChartAnimation? =
        if ((defaults and 4) != 0) ChartAnimation.UniformAnimation(0) else animation
    val resolvedState: LegendState? = if ((defaults and 8) != 0) LegendState() else state
    val resolvedItemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>? =
        if ((defaults and 0x10) != 0) ChartDefaults.nameLabel else itemLabel
    // With bit 0x20 the minimum width is 200, the same default that LegendData uses.
    val resolvedColumnMinWidth = if ((defaults and 0x20) != 0) 200f else columnMinWidth
    // Produces one animated weight per legend item; weights[i] later reaches LegendItem as
    // iconSize for legendData[i].
    val weights = animatedValues(resolvedAnimation, legendData.size, legendData, restartComposer)
    val boxContent = object : ct.q_2<Any?, Any?, Any?, Any?> {
        override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val constraints = scopeArg as d0.k_2
            val contentComposer = composerArg as p0.j_2
            val contentChanged = (changedArg as Number).toInt()
            // 18 is 2 + 16: the constraints slot and the next slot must both read as unchanged for
            // the skip branch.
            if (((if ((contentChanged and 0xE) == 0) {
                    contentChanged or (if (contentComposer.H(constraints)) 4 else 2)
                } else {
                    contentChanged
                }) and 0x5B) == 18 && contentComposer.s()
            ) {
                contentComposer.w()
            } else {
                // Split the legend into rows with as many items as fit the available width
                val rowCount = Math.max((constraints.a() / resolvedColumnMinWidth).toInt(), 1)
                // The same count is used as itemsPerGroup, so row r starts at item r * rowCount.
                val groups = qs.x_2.X0(legendData, rowCount, rowCount, true)
                e0.a_2.a(
                    null,
                    null,
                    null,
                    false,
                    d0.a_2.g(16f),
                    null,
                    null,
                    false,
                    LegendColumnContent(groups, rowCount, legendData, weights, resolvedState, resolvedItemLabel),
                    contentComposer,
                    24576,
                    239
                )
            }
            return ps.r_2.a
        }
    }
    d0.j_2.a(
        androidx.compose.foundation.layout.d_2.c(resolvedModifier, 16f),
        null,
        false,
        x0.b_2.b(restartComposer, 911620678, boxContent),
        restartComposer,
        3072,
        6
    )
    val scope = restartComposer.Y()
    if (scope != null) {
        scope.d = object : ct.p_2<Any?, Any?, Any?> {
            override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
                // The restart passes the resolved values but the original defaults, so the default
                // bits choose the same defaults again. Bit 1 is set in changed before cu.b_2.f.
                LegendContent(
                    legendData,
                    resolvedModifier,
                    resolvedAnimation,
                    resolvedState,
                    resolvedItemLabel,
                    resolvedColumnMinWidth,
                    composerArg as p0.j_2,
                    cu.b_2.f(changed or 1),
                    defaults
                )
                return ps.r_2.a
            }
        }
    }
}

/**
 * Composes one entry: a symbol box, then itemLabel with the name and unit. itemLabel must be
 * non-null, and POINTS items need a non-null labelStyle.
 */
fun LegendItem(
    item: LegendItemData,
    iconSize: Float,
    labelStyle: LegendState?,
    itemLabel: ct.r_2<String, String?, p0.j_2, Int, ps.r_2>?,
    modifier: androidx.compose.ui.d_2?,
    composer: p0.j_2,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.p(1990015075)
    // Bits of dirty mark which parameters changed since the last composition
    var dirty: Int
    // Each parameter owns three bits, from 0xE for item up to 0xE000 for modifier. A default bit
    // fills its slot with 6 (binary 110) shifted into place: 6, 0x30, 0x180, 0xC00, 0x6000.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xE) == 0) {
        dirty = (if (restartComposer.H(item)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.g(iconSize)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.H(labelStyle)) 256 else 128
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xC00
    } else if ((changed and 0x1C00) == 0) {
        dirty = dirty or if (restartComposer.l(itemLabel)) 2048 else 1024
    }
    val modifierDefault = defaults and 0x10
    var resolvedModifier: androidx.compose.ui.d_2? = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xE000) == 0) {
        dirty = dirty or if (restartComposer.H(modifier)) 16384 else 8192
    }
    // 9362 is 2 in every slot (2 + 16 + 128 + 1024 + 8192), so all five parameters must read as
    // unchanged before the body is skipped.
    if ((dirty and 0xB6DB) == 9362 && restartComposer.s()) {
        restartComposer.w()
    } else {
        val companion = androidx.compose.ui.d_2.a_2.b
        if (modifierDefault != 0) {
            // When the body is skipped, resolvedModifier keeps the passed value; the restart still
            // carries bit 0x10, so it resolves again.
            resolvedModifier = companion
        }
        val alignment = b1.a_2.a_3.j
        val rowModifier = ad.c_2.j(resolvedModifier, iconSize)
        restartComposer.e(693286680)
        val measurePolicy = a1_2.a(d0.a_2.a, alignment, restartComposer)
        restartComposer.e(-1323940314)
        val compositeKeyHash = restartComposer.P
        val localMap = restartComposer.P()
        val factory = androidx.compose.ui.node.c_2.a_2.b_4
        val materializer = androidx.compose.ui.layout.y_2.a(rowModifier)
        if (restartComposer.a !is p0.e_2) {
            ad.c_2.w()
            throw NullPointerException()
        }
        restartComposer.r()
        if (restartComposer.O) {
            restartComposer.k(factory)
        } else {
            restartComposer.B()
        }
        gi.c_2.n(restartComposer, measurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
        gi.c_2.n(restartComposer, localMap, androidx.compose.ui.node.c_2.a_2.e_4)
        val setCompositeKeyHash = androidx.compose.ui.node.c_2.a_2.i
        if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
            du.f_2.e(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
        }
        com.bravemex.core.graphics.d_2.d(0, materializer, s2_2(restartComposer), restartComposer, 2058660585)
        val itemChanged = dirty and 0xE
        restartComposer.e(108024935)
        // Width and height of the symbol drawn in front of the label
        val symbolSize = when (item.symbolShape) {
            LineChartType.LINE -> u9.a_2.b(32f, 4f)
            LineChartType.POINTS -> {
                val common = 12f
                u9.a_2.b(common, common)
            }
        }
        restartComposer.U(false)
        val symbolModifier = androidx.compose.foundation.layout.e_2.i(
            companion,
            o2.i_2.b(symbolSize),
            o2.i_2.a(symbolSize)
        )
        restartComposer.e(583448532)
        // A new drawer is built only when the item slot reads 4 or the labelStyle slot reads 256,
        // or when the stored value is p0.j_2.a_2.a. Otherwise the stored drawer is reused.
        val invalid = (itemChanged == 4) or ((dirty and 0x380) == 256)
        var drawer = restartComposer.f()
        if (invalid || drawer === p0.j_2.a_2.a) {
            drawer = LegendItemDrawer(item, labelStyle)
            restartComposer.C(drawer)
        }
        @Suppress("UNCHECKED_CAST")
        val drawBehind = drawer as ct.l_2<Any?, Any?>
        restartComposer.U(false)
        d0.f_2.a(androidx.compose.ui.draw.a_2.a(symbolModifier, drawBehind), restartComposer, 0)
        androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.e_2.j(companion, 8f), restartComposer)
        // Shifting by 3 moves the itemLabel bits from 0x1C00 down to 0x380 for the label call. A
        // null itemLabel throws here.
        itemLabel!!.invoke(item.name, item.unit, restartComposer, (dirty shr 3) and 0x380)
        j0.g_2.b(restartComposer, false, true, false, false)
    }
    val scope = restartComposer.Y()
    if (scope != null) {
        // The restart keeps the original changed and defaults, not dirty.
        scope.d = LegendComposable(item, iconSize, labelStyle, itemLabel, resolvedModifier, changed, defaults)
    }
}
