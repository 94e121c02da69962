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
import app.chart.animation.animatedSeriesProgress
import app.chart.colors.LocalChartColors
import app.chart.draw.calculateGrid
import app.chart.draw.drawGrid
import app.chart.scale.XAxisScale
import app.chart2.AxisTick
import chart2.ChartDefaults
import app.chart2.XAxisLabels
import app.chart2.YAxisLabels
import app.chart2.YAxisTitle
import app.ticks.GridTicks
import app.ticks.RangeTicks
import app.util.m1_2

@Composable
fun LineChartWithTwoYAxisSets(
    leftYAxisData: YAxisData,
    rightYAxisData: YAxisData?,
    modifier: Modifier = Modifier,
    lineColors: LineColors = LocalChartColors.current.let { LineColors(it.grid, it.line, it.highlight, it.line) },
    overlayData: OverlayData? = OverlayData(),
    xAxisData: XAxisData? = XAxisData(),
    chartAnimation: ChartAnimation = ChartAnimation.Standard(0),
    maxLabels: Int = 5,
    verticalLinesEffect: m1_2? = null,
    maxYLabels: Int = 5,
    horizontalLinesEffect: m1_2? = null,
    showMarkers: Boolean = false,
    lineParameters: LineParameters? = LineParameters(),
    fillWidth: Float = -1f,
    onChartTouch: (Float) -> Unit,
) {
    // The two-axis layout is only built when a right data set exists.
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
    verticalLinesEffect: m1_2?,
    maxYLabels: Int,
    horizontalLinesEffect: m1_2?,
    showMarkers: Boolean,
    lineParameters: LineParameters?,
    fillWidth: Float,
    onChartTouch: (Float) -> Unit,
) {
    var xTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    var leftYTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    var rightYTicks by remember { mutableStateOf<List<AxisTick>>(emptyList()) }
    // Both sets count together, left first, so one progress state drives every line on either
    // axis.
    val seriesCount = leftYAxisData.data.series.size + rightYAxisData.data.series.size
    val leftData = leftYAxisData.data
    val rightData = rightYAxisData.data
    val animationProgress = animatedSeriesProgress(
        chartAnimation,
        seriesCount,
        LineChartData(leftData.series + rightData.series, null),
    )
    Column(modifier) {
        val leftTitle = leftYAxisData.title
        val rightTitle = rightYAxisData.title
        // Titles placed on top get their own row above the chart.
        if (leftTitle?.position == YAxisTitle.Position.Top || rightTitle?.position == YAxisTitle.Position.Top) {
            // A missing title is replaced by a 1 dp spacer, so SpaceBetween still pushes the other
            // title to its own edge.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                leftTitle?.content?.invoke() ?: Spacer(Modifier.width(1.dp))
                rightTitle?.content?.invoke() ?: Spacer(Modifier.width(1.dp))
            }
        }
        // Takes the height left over by the title row and the legend.
        Row(Modifier.weight(1f)) {
            if (leftYAxisData.labels != null) {
                YAxisLabels(leftYTicks, leftYAxisData.labels, leftYAxisData.title, Modifier.padding(end = 8.dp))
            }
            // Recomputed only when either data instance changes. It needs at least one series
            // across both sets, because maxOf has nothing to pick from otherwise.
            val maxPointCount = remember(leftData, rightData) {
                derivedStateOf {
                    (leftYAxisData.data.series + rightYAxisData.data.series)
                        .map { it.points }
                        .maxOf { it.size }
                }
            }
            Column(Modifier.weight(1f)) {
                var selectedPoints by remember { mutableStateOf<List<SeriesAndClosestPoint>>(emptyList()) }
                // For example, maxLabels 5 with 10 points gives 4, and 3 points gives 2.
                val labelCount = minOf(maxLabels, maxPointCount.value) - 1
                // The x range spans both sets. The label count is never below 4, so 2 from the
                // line above becomes 4.
                val xScale = XAxisScale(
                    minOf(leftData.minX, rightData.minX),
                    maxOf(leftData.maxX, rightData.maxX),
                    if (labelCount < 4) 4 else labelCount,
                    4,
                    xAxisData?.markerTimestamp,
                )
                BoxWithConstraints(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .drawBehind {
                            // For example, 5 y labels give 4 grid intervals.
                            val yGridLines = maxYLabels - 1
                            val grid = calculateGrid(xScale, GridTicks(maxYLabels, yGridLines))
                            // Ticks are only known while drawing, so they are handed to the label
                            // composables through state, which recompose after this draw.
                            xTicks = grid.xTicks
                            // Only the y ticks of this grid are used, so a default x scale with
                            // just the marker timestamp is enough.
                            val leftTicks = calculateGrid(
                                XAxisScale(markerTimestamp = xAxisData?.markerTimestamp),
                                RangeTicks(
                                    leftYAxisData.data.minY,
                                    leftYAxisData.data.maxY,
                                    leftYAxisData.tickStep,
                                    yGridLines,
                                ),
                            ).yTicks
                            // The baseline tick is always labelled on both axes.
                            leftYTicks = if (leftTicks.find { it.position == grid.baseline.position } == null) {
                                leftTicks + grid.baseline
                            } else {
                                leftTicks
                            }
                            val rightTicks = calculateGrid(
                                XAxisScale(markerTimestamp = xAxisData?.markerTimestamp),
                                RangeTicks(
                                    rightYAxisData.data.minY,
                                    rightYAxisData.data.maxY,
                                    rightYAxisData.tickStep,
                                    yGridLines,
                                ),
                            ).yTicks
                            // Same baseline rule for the right axis.
                            rightYTicks = if (rightTicks.find { it.position == grid.baseline.position } == null) {
                                rightTicks + grid.baseline
                            } else {
                                rightTicks
                            }
                            drawGrid(grid, lineColors.gridColor, horizontalLinesEffect, verticalLinesEffect)
                            val left = leftYAxisData.data
                            val right = rightYAxisData.data
                            // Each call draws one side, with the other side's series present but
                            // holding only null values. Both calls then get seriesCount series, as
                            // animationProgress was built for. Selected points are limited to the
                            // side being drawn.
                            drawLines(
                                combineWithEmptySeries(left, right),
                                ChartDefaults.linePadding,
                                ChartDefaults.linePadding,
                                animationProgress,
                                showMarkers,
                                4f,
                                selectedPoints.filter { left.series.contains(it.series) },
                                xScale,
                            )
                            // Right side, with the left series emptied and a different width
                            // argument.
                            drawLines(
                                combineWithEmptySeries(right, left),
                                ChartDefaults.linePadding,
                                ChartDefaults.linePadding,
                                animationProgress,
                                showMarkers,
                                2.5f,
                                selectedPoints.filter { right.series.contains(it.series) },
                                xScale,
                            )
                        }
                        .pointerInput(Unit) {
                            // Handles one pointer event per pass. The loop ends only when the
                            // pointerInput coroutine is cancelled.
                            while (true) {
                                awaitPointerEventScope { collectChartTouch(onChartTouch) }
                            }
                        },
                ) {
                    if (overlayData != null) {
                        val density = LocalDensity.current
                        // The overlay works in pixels, so the box constraints are converted with
                        // the current density.
                        val size = Size(with(density) { maxWidth.toPx() }, with(density) { maxHeight.toPx() })
                        // Remembered so the overlay receives the same callback instance on every
                        // recomposition.
                        val onSelection = remember {
                            { points: List<SeriesAndClosestPoint> -> selectedPoints = points }
                        }
                        LineChartOverlay(
                            listOf(leftYAxisData.data, rightYAxisData.data),
                            fillWidth,
                            size,
                            lineColors,
                            onSelection,
                            overlayData,
                            xScale,
                        )
                    }
                }
                // X labels read xTicks, which the draw pass above fills in.
                if (xAxisData != null) {
                    Box(Modifier.fillMaxWidth()) {
                        XAxisLabels(xTicks, xAxisData, Modifier.fillMaxWidth())
                    }
                }
            }
            if (rightYAxisData.labels != null) {
                // zIndex 1 draws these labels above overlapping siblings in the row.
                YAxisLabels(
                    rightYTicks,
                    rightYAxisData.labels,
                    rightYAxisData.title,
                    Modifier.padding(start = 8.dp).zIndex(1f),
                )
            }
        }
        // Legend items list the left set first, then the right.
        if (lineParameters != null) {
            Legend(
                leftData.legendItems() + rightData.legendItems(),
                chartAnimation = chartAnimation,
                itemSpacing = lineParameters.itemSpacing,
                itemsPerRow = lineParameters.itemsPerRow,
            )
        }
    }
}

/**
 * Returns [data]'s series followed by [other]'s series with all point values cleared.
 */
fun combineWithEmptySeries(data: LineChartData, other: LineChartData): LineChartData {
    // Timestamps are kept and only the values are cleared. The result carries the config of data,
    // not of other.
    val emptySeries = other.series.map { series ->
        series.copy(points = series.points.map { point -> LineChartPoint(point.timestamp, null) })
    }
    return LineChartData(data.series + emptySeries, data.config)
}
