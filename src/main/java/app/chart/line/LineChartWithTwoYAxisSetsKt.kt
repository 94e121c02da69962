/*
 * Draws a line chart whose series are split between a left and a right y axis, and uses the
 * single-axis LineChart when no right axis is given. The layout keeps the x, left and right tick
 * lists in Compose state that is written inside drawBehind during drawing and read by the
 * XAxisLabels and YAxisLabels composables. The first frame therefore shows empty tick lists.
 * Selection runs the other way: drawChart reports selected points through a callback into state,
 * and each drawLines pass reads the points for its own axis. Touches are forwarded separately
 * through collectChartTouch, and combineWithEmptySeries keeps both drawing passes at the same
 * series count.
 */
package app.chart.line

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import chart.animation.ChartAnimation
import chart.animation.getAnimationAlphas as animatedSeriesProgress
import app.chart.colors.LocalChartColors
import app.chart.draw.calculateGrid
import app.chart.draw.drawGrid
import paging.PageCursor as XAxisScale
import chart2.LineParameters as AxisTick
import chart2.ChartDefaults
import chart2.XAxisLabels
import chart2.YAxisWithGridLines as YAxisLabels
import chart2.YAxisTitleData as YAxisTitle
import app.ticks.ZeroAnchoredTicks as GridTicks
import app.ticks.RoundedTicks as RangeTicks
import androidx.compose.ui.graphics.PathEffect

@Composable
fun LineChartWithTwoYAxisSets(
    leftYAxisData: YAxisData,
    rightYAxisData: YAxisData?,
    modifier: Modifier = Modifier,
    lineColors: LineColors = LocalChartColors.current.let { LineColors(it.grid, it.primary, it.surface, it.overlayLine) },
    overlayData: OverlayData? = OverlayData(),
    xAxisData: XAxisData? = XAxisData(),
    chartAnimation: ChartAnimation = ChartAnimation.UniformAnimation(),
    maxLabels: Int = 5,
    verticalLinesEffect: PathEffect? = null,
    maxYLabels: Int = 5,
    horizontalLinesEffect: PathEffect? = null,
    showMarkers: Boolean = false,
    lineParameters: LegendData? = LegendData(),
    fillWidth: Float = -1f,
    onChartTouch: (Float) -> Unit,
) {
    // The only branch point: a null right axis routes everything except rightYAxisData to
    // LineChart, with the same defaults.
    if (rightYAxisData != null) {
        LineChartWithTwoYAxisSetsLayout(
            leftYAxisData,
            rightYAxisData,
            modifier,
            lineColors,
            xAxisData,
            overlayData,
            chartAnimation,
            maxLabels,
            verticalLinesEffect,
            maxYLabels,
            horizontalLinesEffect,
            showMarkers,
            lineParameters,
            fillWidth,
            onChartTouch,
        )
    } else {
        // Without a right axis the single-axis chart is used.
        LineChart(
            leftYAxisData,
            modifier,
            lineColors,
            overlayData,
            xAxisData,
            chartAnimation,
            maxLabels,
            verticalLinesEffect,
            maxYLabels,
            horizontalLinesEffect,
            showMarkers,
            lineParameters,
            fillWidth,
            onChartTouch,
        )
    }
}

/**
 * Lays out, in a column, an optional title row, then a row of left labels, the chart and the right
 * labels, and finally an optional legend.
 */
@Composable
fun LineChartWithTwoYAxisSetsLayout(
    leftYAxisData: YAxisData,
    rightYAxisData: YAxisData,
    modifier: Modifier,
    lineColors: LineColors,
    xAxisData: XAxisData?,
    overlayData: OverlayData?,
    chartAnimation: ChartAnimation,
    maxLabels: Int,
    verticalLinesEffect: PathEffect?,
    maxYLabels: Int,
    horizontalLinesEffect: PathEffect?,
    showMarkers: Boolean,
    lineParameters: LegendData?,
    fillWidth: Float,
    onChartTouch: (Float) -> Unit,
) {
    // Filled from drawBehind; because a state write during drawing is read by composables, the
    // labels catch up only after that frame.
    var xTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    var leftYTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    var rightYTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    // Covers both axes, matching the combined left-then-right data passed to
    // animatedSeriesProgress, so the progress list follows that series order.
    val seriesCount = leftYAxisData.lineChartData.series.size + rightYAxisData.lineChartData.series.size
    val leftData = leftYAxisData.lineChartData
    val rightData = rightYAxisData.lineChartData
    val animationProgress = animatedSeriesProgress(
        chartAnimation,
        seriesCount,
        LineChartData(leftData.series + rightData.series, null),
    )
    Column(modifier) {
        val leftTitle = leftYAxisData.yAxisTitleData
        val rightTitle = rightYAxisData.yAxisTitleData
        // Titles placed on top get their own row above the chart.
        if (leftTitle?.position == YAxisTitle.Position.Top || rightTitle?.position == YAxisTitle.Position.Top) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The 1dp Spacer keeps SpaceBetween pushing a lone title to its own side; for
                // example, with only a right title, it still sits at the right edge.
                leftTitle?.content?.invoke() ?: Spacer(Modifier.width(1.dp))
                rightTitle?.content?.invoke() ?: Spacer(Modifier.width(1.dp))
            }
        }
        Row(Modifier.weight(1f)) {
            if (leftYAxisData.markerLayout != null) {
                YAxisLabels(leftYTicks, leftYAxisData.markerLayout, leftYAxisData.yAxisTitleData, Modifier.padding(end = 8.dp))
            }
            // Recomputed only when leftData or rightData changes; maxOf throws if the two axes
            // together hold no series, so at least one series is required.
            val maxPointCount = remember(leftData, rightData) {
                derivedStateOf {
                    (leftYAxisData.lineChartData.series + rightYAxisData.lineChartData.series)
                        .map { it.points }
                        .maxOf { it.size }
                }
            }
            Column(Modifier.weight(1f)) {
                var selectedPoints by remember { mutableStateOf<List<SeriesAndClosestPoint>>(emptyList()) }
                // For example, maxLabels 5 and at most 3 points give 2, so 4 is passed below; with
                // maxLabels 8 and 20 points, 7 is passed.
                val labelCount = minOf(maxLabels, maxPointCount.value) - 1
                // One x scale spans the smaller minX and the larger maxX of both axes, so both
                // sets of lines share the horizontal mapping.
                val xScale = XAxisScale(
                    minOf(leftData.minX, rightData.minX),
                    maxOf(leftData.maxX, rightData.maxX),
                    if (labelCount < 4) 4 else labelCount,
                    4,
                    xAxisData?.roundMinMaxClosestTo,
                )
                BoxWithConstraints(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .drawBehind {
                            // With the default maxYLabels of 5 this gives 4 grid lines, and that
                            // count is used for both axes' RangeTicks.
                            val yGridLines = maxYLabels - 1
                            // The vertical lines and the zero position come from this shared grid,
                            // while each axis gets its own y ticks from the calculations below.
                            val grid = calculateGrid(xScale, GridTicks(maxYLabels.toFloat(), yGridLines))
                            xTicks = grid.verticalLines
                            val leftTicks = calculateGrid(
                                XAxisScale(xAxisData?.roundMinMaxClosestTo),
                                RangeTicks(
                                    leftYAxisData.lineChartData.minY,
                                    leftYAxisData.lineChartData.maxY,
                                    leftYAxisData.roundMinMaxClosestTo,
                                    yGridLines,
                                ),
                            ).horizontalLines
                            // The baseline tick is always labelled on both axes.
                            leftYTicks = if (leftTicks.find { it.position == grid.zeroPosition.position } == null) {
                                // When no left tick has exactly the zero position (compared with
                                // ==), the grid's zero tick is appended, so the list can then hold
                                // yGridLines + 1 entries.
                                leftTicks + grid.zeroPosition
                            } else {
                                leftTicks
                            }
                            // Computed from the right axis's own minY, maxY and rounding, so the
                            // right labels can show a different range from the left ones.
                            val rightTicks = calculateGrid(
                                XAxisScale(xAxisData?.roundMinMaxClosestTo),
                                RangeTicks(
                                    rightYAxisData.lineChartData.minY,
                                    rightYAxisData.lineChartData.maxY,
                                    rightYAxisData.roundMinMaxClosestTo,
                                    yGridLines,
                                ),
                            ).horizontalLines
                            rightYTicks = if (rightTicks.find { it.position == grid.zeroPosition.position } == null) {
                                rightTicks + grid.zeroPosition
                            } else {
                                rightTicks
                            }
                            // The grid is drawn first so that both line passes paint over it.
                            drawGrid(grid, lineColors.gridColor, horizontalLinesEffect, verticalLinesEffect)
                            val left = leftYAxisData.lineChartData
                            val right = rightYAxisData.lineChartData
                            // Left pass: the left series followed by the right series with null
                            // values, drawn with stroke 4f, and only selections whose series
                            // belong to the left data.
                            drawLines(
                                combineWithEmptySeries(left, right),
                                ChartDefaults.defaultPadding,
                                ChartDefaults.defaultPadding,
                                animationProgress,
                                showMarkers,
                                4f,
                                selectedPoints.filter { left.series.contains(it.series) },
                                xScale,
                            )
                            // Right pass: combineWithEmptySeries(right, left) gives the right
                            // series then the nulled left series; takeLast keeps the nulled left
                            // series, and the right series are appended. The order stays left then
                            // right, with only the right series having values, drawn at 2.5f.
                            drawLines(
                                combineWithEmptySeries(right, left).let { LineChartData(it.series.takeLast(left.series.size) + right.series, it.dataUnit) },
                                ChartDefaults.defaultPadding,
                                ChartDefaults.defaultPadding,
                                animationProgress,
                                showMarkers,
                                2.5f,
                                selectedPoints.filter { right.series.contains(it.series) },
                                xScale,
                            )
                        }
                        .pointerInput(Unit) {
                            // Keyed on Unit, so the loop starts once and waits for one pointer
                            // event per turn until the modifier leaves composition.
                            while (true) {
                                // Reports -1 for a touch outside the chart bounds and consumes the
                                // event's changes; the Boolean result is not used here.
                                awaitPointerEventScope { collectChartTouch(onChartTouch) }
                            }
                        },
                ) {
                    // Without overlayData no selection callback exists, so selectedPoints stays
                    // empty and neither pass draws a selection.
                    if (overlayData != null) {
                        val density = LocalDensity.current
                        // The constraints are in dp, so they are converted to pixels for
                        // drawChart.
                        val size = Size(with(density) { maxWidth.toPx() }, with(density) { maxHeight.toPx() })
                        // Remembered without keys, so drawChart gets the same lambda on every
                        // recomposition; writing selectedPoints invalidates drawBehind, which
                        // reads it.
                        val onSelection = remember {
                            { points: List<SeriesAndClosestPoint> -> selectedPoints = points }
                        }
                        // Receives both axes' data as separate entries rather than the padded
                        // combinations used for drawing.
                        drawChart(
                            listOf(leftYAxisData.lineChartData, rightYAxisData.lineChartData),
                            fillWidth,
                            size,
                            lineColors,
                            onSelection,
                            overlayData,
                            xScale,
                        )
                    }
                }
                // XAxisLabels reads xTicks, which holds the grid's vertical lines from the latest
                // draw.
                if (xAxisData != null) {
                    Box(Modifier.fillMaxWidth()) {
                        XAxisLabels(xTicks, xAxisData, Modifier.fillMaxWidth())
                    }
                }
            }
            // zIndex lifts the right labels above siblings drawn later in the row, so they are not
            // covered.
            if (rightYAxisData.markerLayout != null) {
                YAxisLabels(
                    rightYTicks,
                    rightYAxisData.markerLayout,
                    rightYAxisData.yAxisTitleData,
                    Modifier.padding(start = 8.dp).zIndex(1f),
                )
            }
        }
        // Legend items list the left series first, matching the drawing and animation order.
        if (lineParameters != null) {
            LegendContent(
                leftData.legendItems() + rightData.legendItems(),
                animation = chartAnimation,
                itemLabel = lineParameters.legendItemLabel,
                columnMinWidth = lineParameters.columnMinWidth,
            )
        }
    }
}

/**
 * Returns [data]'s series followed by [other]'s series with all point values cleared.
 */
fun combineWithEmptySeries(data: LineChartData, other: LineChartData): LineChartData {
    // Each point keeps its timestamp with a null value, so the series keeps its length and x
    // positions but has no values.
    val emptySeries = other.series.map { series ->
        series.copy(points = series.points.map { point -> LineChartPoint(point.timestamp, null) })
    }
    // The unit comes from data only; the unit of other is dropped.
    return LineChartData(data.series + emptySeries, data.dataUnit)
}
