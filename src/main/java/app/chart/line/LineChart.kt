/*
 * Draws a line chart with Compose: a grid and the series lines are painted in one draw pass, with
 * y labels on the left, x labels below, an optional title on top and an optional legend at the
 * bottom. Drawing computes the tick positions and stores them in state, and the label composables
 * read that state, so labels follow the last drawn frame. When an overlay is given, two pointer
 * handlers report the touched x to the caller, with -1 meaning no touch. Selected points picked by
 * the overlay are stored in state and fed back into the line drawing.
 */
package app.chart.line

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.chart.colors.LocalChartColors
import app.chart.draw.calculateGrid as computeGrid
import app.chart.draw.drawGrid
import chart.animation.ChartAnimation as SeriesColors
import chart.animation.getAnimationAlphas as rememberSeriesColors
import paging.PageCursor as XScale
import app.ticks.RoundedTicks as YScale
import chart2.YAxisTitleData as AxisTitle
import chart2.ChartDefaults
import chart2.LineParameters
import chart2.XAxisLabels
import chart2.YAxisWithGridLines as YAxisLabels

/**
 * Line chart with y-axis labels on the left, an optional touch tooltip,
 * optional x-axis labels below and an optional legend at the bottom.
 */
@Composable
fun LineChart(
    yAxisData: YAxisData,
    modifier: Modifier = Modifier,
    colors: LineColors = LocalChartColors.current.let {
        // Positional order matters here: grid, primary, surface, then overlay line, all taken from
        // the current chart colors.
        LineColors(it.grid, it.primary, it.surface, it.overlayLine)
    },
    overlay: OverlayData? = OverlayData(),
    xAxisData: XAxisData? = XAxisData(),
    seriesColors: SeriesColors = SeriesColors.IndexedAnimation(),
    visibleCount: Int = 5,
    xGridPathEffect: PathEffect? = null,
    yLineCount: Int = 5,
    yGridPathEffect: PathEffect? = null,
    showPoints: Boolean = false,
    legend: LegendData? = LegendData(),
    strokeWidth: Float,
    onChartTouch: (Float) -> Unit,
) {
    // ============ 1. REMEMBERED STATE ============
    // Tick positions are produced while drawing and fed to the axis label composables
    var xTicks by remember { mutableStateOf<List<LineParameters>>(emptyList()) }
    // Both lists start empty, so the first frame shows no axis labels. The draw pass that follows
    // writes real ticks, which recomposes the labels.
    var yTicks by remember { mutableStateOf<List<LineParameters>>(emptyList()) }

    val lineData = yAxisData.lineChartData
    // Colors are made per series, using the series count.
    val lineColors = rememberSeriesColors(seriesColors, lineData.series.size, lineData)

    Column(modifier = modifier) {
        val title = yAxisData.yAxisTitleData
        // The title is placed here only for the Top position. The same title data also goes to the
        // y labels.
        if (title != null && title.position == AxisTitle.Position.Top) {
            title.content()
        }
        // The weight makes this row take the height left over after the title and the legend.
        Row(modifier = Modifier.weight(1f)) {
            if (yAxisData.markerLayout != null) {
                YAxisLabels(yTicks, yAxisData.markerLayout, yAxisData.yAxisTitleData, Modifier.padding(end = 8.dp))
            }
            val maxPointCount by remember(lineData) {
                // Keyed on lineData, so this is only recomputed when the data changes. It needs at
                // least one series, since maxOf throws on an empty list.
                derivedStateOf { yAxisData.lineChartData.series.map { it.points }.maxOf { it.size } }
            }
            Column(modifier = Modifier.fillMaxHeight()) {
                var selectedPoints by remember { mutableStateOf<List<SeriesAndClosestPoint>>(emptyList()) }
                // The third argument is one less than the smaller of visibleCount and the longest
                // series, but never below 4. For example, visibleCount 5 with 3 points gives 2,
                // which is raised to 4, while visibleCount 10 with 8 points gives 7.
                val xScale = XScale(
                    lineData.minX,
                    lineData.maxX,
                    (minOf(visibleCount, maxPointCount) - 1).coerceAtLeast(4),
                    4,
                    xAxisData?.roundMinMaxClosestTo,
                )

                // ============ 2. DRAW LOGIC ============
                val chartModifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .drawBehind {
                        val data = yAxisData.lineChartData
                        // Unlike xScale, the y scale is rebuilt on every draw, with one less than
                        // yLineCount as its last argument.
                        val yScale = YScale(data.minY, data.maxY, yAxisData.roundMinMaxClosestTo, yLineCount - 1)
                        val grid = computeGrid(xScale, yScale)
                        // Writing state from the draw phase is what passes tick positions to the
                        // label composables outside this modifier.
                        xTicks = grid.verticalLines
                        // If the zero line falls on an existing grid line, distinctBy keeps only
                        // the first one, so no label is drawn twice.
                        yTicks = (grid.horizontalLines + grid.zeroPosition).distinctBy { it.position }
                        drawGrid(grid, colors.gridColor, yGridPathEffect, xGridPathEffect)
                        // selectedPoints is state read during drawing, so a new selection from the
                        // overlay invalidates and redraws this layer.
                        drawLines(
                            yAxisData.lineChartData,
                            ChartDefaults.defaultPadding,
                            ChartDefaults.defaultPadding,
                            lineColors,
                            showPoints,
                            selectedPoints = selectedPoints,
                            xScale = xScale,
                        )
                    }

                // ============ 3. TOUCH HANDLING ============
                val touchModifier = if (overlay != null) {
                    Modifier
                        .pointerInput(Unit) {
                            // The key Unit means this loop is never restarted on recomposition. It
                            // runs for as long as the modifier stays attached.
                            while (true) {
                                awaitPointerEventScope {
                                    // The Initial pass sees the event before child content does,
                                    // so the touch x is reported before the overlay handles it.
                                    val event = awaitPointerEvent(PointerEventPass.Initial)
                                    val x = if (event.changes.isNotEmpty() &&
                                        (event.type == PointerEventType.Move || event.type == PointerEventType.Press)
                                    ) {
                                        event.changes[0].position.x
                                    } else {
                                        -1f
                                    }
                                    // Any event other than a Move or Press with changes, such as a
                                    // release, sends -1.
                                    onChartTouch(x)
                                    // Consumes only the first change
                                    event.changes.any { it.consume(); true }
                                }
                            }
                        }
                        .pointerInput(Unit) {
                            while (true) {
                                awaitPointerEventScope {
                                    // This second handler listens on the Main pass to detect when
                                    // the gesture ends.
                                    val event = awaitPointerEvent(PointerEventPass.Main)
                                    // Reports -1 once all pointers are up or one leaves the chart
                                    if (event.changes.all { it.changedToUp() } ||
                                        event.changes.any { it.isOutOfBounds(size, extendedTouchPadding) }
                                    ) {
                                        onChartTouch(-1f)
                                    }
                                }
                            }
                        }
                } else {
                    Modifier
                }

                BoxWithConstraints(modifier = chartModifier.then(touchModifier)) {
                    if (overlay != null) {
                        // drawChart takes a list, so the single chart data is wrapped in one.
                        val points = listOf(yAxisData.lineChartData)
                        val density = LocalDensity.current
                        // The overlay gets the chart's maximum pixel size, turned from dp using
                        // the current density.
                        val size = Size(
                            with(density) { maxWidth.toPx() },
                            with(density) { maxHeight.toPx() },
                        )
                        // The lambda is remembered so drawChart gets the same instance on every
                        // recomposition. Calling it stores the selection that drawLines reads.
                        val onSelect = remember { { selected: List<SeriesAndClosestPoint> -> selectedPoints = selected } }
                        drawChart(points, strokeWidth, size, colors, onSelect, overlay, xScale)
                    }
                }

                if (xAxisData != null) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // This uses the xTicks written by the most recent draw of the chart above.
                        XAxisLabels(xTicks, xAxisData, Modifier.fillMaxWidth())
                    }
                }
            }
        }

        // ============ 4. LEGEND ============
        if (legend != null) {
            // The legend takes seriesColors directly, not the per-series lineColors derived from
            // it.
            LegendContent(
                lineData.legendItems(),
                animation = seriesColors,
                itemLabel = legend.legendItemLabel,
                columnMinWidth = legend.columnMinWidth,
            )
        }
    }
}
