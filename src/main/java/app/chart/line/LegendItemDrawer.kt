/*
 * Draws one item's legend symbol into a DrawScope, picking the shape from symbolShape; LegendItem
 * casts it to a DrawScope receiver lambda for drawBehind, hence the untyped argument and Unit
 * result.
 */
package app.chart.line

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import style.LegendState

class LegendItemDrawer(val item: LegendItemData,val labelStyle: LegendState?) : (Any?) -> Any? {
    override fun invoke(scopeArg: Any?): Any? {
        val drawScope = scopeArg as androidx.compose.ui.graphics.drawscope.DrawScope
        when (item.symbolShape) {
            LineChartType.LINE -> {
                // Stroke width equals the area's height, so in LegendItem's 32 by 4 dp box a 4 dp
                // line centered at 2 dp fills the box.
                val strokeWidth = drawScope.size.height
                val pathEffect = item.pathEffect
                val color = item.color
                val height = drawScope.size.height
                val divisor = 2f
                val start = Offset(0f, height / divisor)
                val end = Offset(drawScope.size.width, drawScope.size.height / divisor)
                drawScope.drawLine(Color(color.toULong()), start, end, strokeWidth, pathEffect = pathEffect)
            }
            LineChartType.POINTS -> {
                val color = item.color
                // POINTS items need a non-null labelStyle; otherwise this throws.
                val style = labelStyle!!
                drawScope.drawRoundRect(Color(color.toULong()), cornerRadius = CornerRadius(drawScope.run { style.cornerRadius.toPx() }, drawScope.run { style.cornerRadius.toPx() }))
            }
        }
        return Unit
    }
}
