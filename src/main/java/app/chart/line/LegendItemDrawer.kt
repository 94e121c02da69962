package app.chart.line

import ps.a
import style.LegendState

class LegendItemDrawer(val item: LegendItemData,val labelStyle: LegendState?) : ct.l_2<Any?, Any?> {
    override fun invoke(scopeArg: Any?): Any? {
        val drawScope = scopeArg as j1.g_2
        when (item.symbolShape) {
            LineChartType.LINE -> {
                // The stroke width is the same value as height, and the line runs at half of it;
                // height 4 gives a 4-wide stroke along y = 2.
                val strokeWidth = g1.f_2.b(drawScope.d())
                val pathEffect = item.pathEffect
                val color = item.color
                val height = g1.f_2.b(drawScope.d())
                val divisor = 2f
                val start = u9.a_2.c(0f, height / divisor)
                val end = u9.a_2.c(g1.f_2.d(drawScope.d()), g1.f_2.b(drawScope.d()) / divisor)
                j1.f_2.e(drawScope, color, start, end, strokeWidth, 0, pathEffect, 464)
            }
            LineChartType.POINTS -> {
                val color = item.color
                // POINTS items need a non-null labelStyle; its cornerRadius is used for both
                // corner radii.
                val style = labelStyle!!
                j1.f_2.l(drawScope, color, 0L, 0L, gi.c_2.b(drawScope.m0(style.cornerRadius), drawScope.m0(style.cornerRadius)), null, 246)
            }
        }
        return ps.r_2.a
    }
}
