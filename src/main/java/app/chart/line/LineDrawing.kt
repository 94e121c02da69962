package app.chart.line

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chart.animation.mapRange
import chart.animation.mapRangeLongFloat
import paging.PageBounds

/**
 * Draws each series of [data] as a line over [xScale], its values spanning the height less the
 * paddings (the lowest at the bottom), faded by its entry of [alphas]. A null value breaks the
 * line. With [showPoints] each value gets a dot; each of [selectedPoints] gets a larger one.
 */
internal fun DrawScope.drawLines(
    data: LineChartData,
    topPadding: Dp,
    bottomPadding: Dp,
    alphas: List<Float>,
    showPoints: Boolean,
    strokeWidth: Float = 3f,
    selectedPoints: List<SeriesAndClosestPoint>,
    xScale: PageBounds,
) {
    val top = topPadding.toPx()
    val bottom = size.height - bottomPadding.toPx()
    data.series.forEachIndexed { index, series ->
        val alpha = alphas.getOrElse(index) { 1f }
        fun offset(point: LineChartPoint) = Offset(
            mapRangeLongFloat(point.timestamp, xScale.current(), xScale.end(), size.width),
            bottom - mapRange(point.value!!, series.minValue, series.maxValue, 0f, bottom - top),
        )
        val path = Path()
        var penDown = false
        series.points.forEach { point ->
            if (point.value == null) {
                penDown = false
            } else {
                val o = offset(point)
                if (penDown) path.lineTo(o.x, o.y) else path.moveTo(o.x, o.y)
                penDown = true
                if (showPoints) drawCircle(series.color, strokeWidth.dp.toPx(), o, alpha)
            }
        }
        drawPath(path, series.color, alpha, Stroke(strokeWidth.dp.toPx(), pathEffect = series.pathEffect))
        selectedPoints.filter { it.series == series && it.closestPoint.value != null }.forEach {
            drawCircle(series.color, strokeWidth.dp.toPx() * 2, offset(it.closestPoint), alpha)
        }
    }
}
