package app.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ticks.TickScale
import chart.animation.mapRange
import chart.animation.mapRangeLongFloat
import chart2.ChartGrid
import chart2.LineParameters
import paging.PageCursor

/**
 * The grid of a chart of this size: a vertical line at each x step of [xScale] from its start to
 * its end, a horizontal line at each y step of [yScale] (the lowest value at the bottom), and the
 * line of y = 0, kept inside the chart.
 */
internal fun DrawScope.calculateGrid(xScale: PageCursor, yScale: TickScale): ChartGrid {
    val start = xScale.current()
    val end = xScale.end()
    val xLines = mutableListOf<LineParameters>()
    if (xScale.stride > 0) {
        var x = start
        while (x <= end) {
            xLines += LineParameters(mapRangeLongFloat(x, start, end, size.width), x)
            x += xScale.stride
        }
    }
    val yLines = mutableListOf<LineParameters>()
    if (yScale.step > 0f) {
        // Counted in whole steps, so that float sums don't lose the top line.
        val count = ((yScale.max - yScale.min) / yScale.step + 0.001f).toInt()
        for (i in 0..count) {
            val value = yScale.min + i * yScale.step
            yLines += LineParameters(yPosition(value, yScale), value)
        }
    } else {
        yLines += LineParameters(size.height, yScale.min)
    }
    val zero = LineParameters(yPosition(0f, yScale).coerceIn(0f, size.height), 0f)
    return ChartGrid(xLines, yLines, zero)
}

private fun DrawScope.yPosition(value: Float, yScale: TickScale): Float =
    size.height - mapRange(value, yScale.min, yScale.max, 0f, size.height)

/**
 * Draws the grid's horizontal lines with [horizontalEffect] and its vertical ones with
 * [verticalEffect], one pixel wide.
 */
internal fun DrawScope.drawGrid(grid: ChartGrid, color: Color, horizontalEffect: PathEffect?, verticalEffect: PathEffect?) {
    grid.horizontalLines.forEach {
        drawLine(color, Offset(0f, it.position), Offset(size.width, it.position), 1f, pathEffect = horizontalEffect)
    }
    grid.verticalLines.forEach {
        drawLine(color, Offset(it.position, 0f), Offset(it.position, size.height), 1f, pathEffect = verticalEffect)
    }
}
