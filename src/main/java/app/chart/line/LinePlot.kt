/*
 * Draws the touch overlay for a line chart: a vertical selection line and a label card listing
 * series values at the touched position. drawChart picks one of two modes from OverlayData.
 * drawSelectedXValues interpolates each series between its neighbouring points at the touched
 * time. drawSeriesAndClosestPoints snaps to the nearest real data points, highlights them and
 * reports them through a callback. Both convert the touch x from pixels to a timestamp across the
 * PageBounds current..end window, treat a negative xValue as no touch, and hand the label card
 * layout to ChartWithLabels with caller-supplied header and entry composables.
 */
package app.chart.line

import chart.animation.ChartWithLabels
import chart.animation.mapRange
import chart.animation.mapRangeLong
import chart.animation.mapRangeLongFloat
import paging.PageBounds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs

/**
 * Snap mode: finds the non-null point nearest the touched time in each series, keeps those whose
 * pixel x lies within highlightPointsCloserThan of the nearest one overall, and reports them
 * through onPointClicked on each composition where a touch is present.
 */
@Composable
private fun drawSeriesAndClosestPoints(
    data: List<LineChartData>,
    pageBounds: PageBounds,
    xValue: Float,
    size: Size,
    lineColors: LineColors,
    onPointClicked: (List<SeriesAndClosestPoint>) -> Unit,
    overlayHeaderLabel: @Composable (Any, String?) -> Unit,
    overlayDataEntryLabel: @Composable (String, String?, String?, Any, Boolean) -> Unit,
    highlightPointsCloserThan: Dp,
    touchOffsetHorizontal: Dp,
    touchOffsetVertical: Dp,
    circleAnimationAlpha: Float,
    overlayWidth: Dp?,
) {
    // A negative xValue means no touch, so the callback receives an empty list and the caller can
    // drop any highlighted points.
    if (xValue < 0f) {
        onPointClicked(emptyList())
        return
    }

    // Converts the touch pixel into a timestamp by mapping 0..width onto the page's current..end
    // window; both the x and the width are truncated to Long first.
    val value = mapRangeLong(xValue.toLong(), 0L, size.width.toLong(), pageBounds.current(), pageBounds.end())

    // for each series, the point with a value that lies closest to the touched timestamp
    val closestPoints = mutableListOf<SeriesAndClosestPoint>()
    // Series from all LineChartData entries are searched together, and each found point keeps its
    // parent's dataUnit; a series with no non-null value contributes nothing.
    data.forEach { lineChartData ->
        lineChartData.series.forEach { series ->
            series.points
                .filter { it.value != null }
                .minByOrNull { abs(it.timestamp - value) }?.let { point ->
                    closestPoints.add(SeriesAndClosestPoint(series, point, lineChartData.dataUnit))
                }
        }
    }

    // Sorted by time distance, so the first entry decides where the selection line snaps.
    val sortedPoints = closestPoints.sortedBy { abs(it.closestPoint.timestamp - value) }

    // Remembered across recompositions, so when no series yields a point the line stays at the
    // last snapped position; it is only absent if no point was ever found.
    var xPosition by remember { mutableStateOf<Float?>(null) }

    if (sortedPoints.isNotEmpty()) {
        // highlightPointsCloserThan is converted to pixels so it can be compared with screen x
        // distances rather than timestamp distances.
        val wp = with(LocalDensity.current) { highlightPointsCloserThan.toPx() }
        xPosition = mapRangeLongFloat(sortedPoints.first().closestPoint.timestamp, pageBounds.current(), pageBounds.end(), size.width)

        // Keeps points whose pixel x is within wp of the snapped line; with wp of 10 px and the
        // line at x 300, a point at x 305 stays and one at x 320 is dropped. The first point
        // always stays, and unzip keeps circle offsets and label entries in matching order.
        val (offsets, pointsToShow) = sortedPoints.mapNotNull { selectedPoint ->
            val point = selectedPoint.closestPoint
            val x = mapRangeLongFloat(point.timestamp, pageBounds.current(), pageBounds.end(), size.width)
            val series = selectedPoint.series
            // Each series is scaled on its own minValue..maxValue range onto 0..height.
            val y = mapRange(point.value!!, series.minValue, series.maxValue, 0f, size.height)
            if (abs(x - xPosition!!) <= wp) {
                Offset(x, y) to selectedPoint
            } else null
        }.unzip()

        // Reports only the points within wp, so the caller sees the same set that is drawn.
        onPointClicked(pointsToShow)

        ChartWithLabels(
            xPosition,
            size,
            lineColors.overlayColor,
            touchOffsetVertical.value,
            touchOffsetHorizontal.value,
            overlayWidth,
            circleAnimationAlpha,
            offsets
        ) { isVisible ->
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Points sharing a timestamp get one header; each distinct timestamp forms its own
                // group, ordered by first appearance in the distance-sorted list.
                pointsToShow.groupBy { it.closestPoint.timestamp }.forEach { (timestamp, points) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        overlayHeaderLabel(timestamp, null)
                        Spacer(Modifier.height(4.dp))
                        points.forEach { selectedPoint ->
                            Row(Modifier.align(Alignment.Start)) {
                                Box(
                                    Modifier
                                        .size(16.dp, 4.dp)
                                        .drawBehind { drawRect(selectedPoint.series.color) }
                                )
                                Spacer(Modifier.width(8.dp))
                                // The value is non-null here because null-valued points were
                                // filtered out before the nearest-point search.
                                overlayDataEntryLabel(
                                    selectedPoint.series.title,
                                    selectedPoint.series.unit,
                                    selectedPoint.dataUnit,
                                    selectedPoint.closestPoint.value!!,
                                    isVisible
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // The 1 dp selection line is drawn at the snapped point's x, not at the raw touch x.
    xPosition?.let { position ->
        Spacer(
            Modifier
                .offset(x = with(LocalDensity.current) { position.toDp() }, y = 0.dp)
                .width(1.dp)
                .fillMaxHeight()
                .background(lineColors.selectionLineColor, RectangleShape)
        )
    }
}

/**
 * Entry point: showEnlargedPointOnLine selects snap mode, otherwise interpolation mode; drawPoints
 * is only used in snap mode.
 */
@Composable
fun drawChart(
    lineChartData: List<LineChartData>,
    xValue: Float,
    size: Size,
    colors: LineColors,
    drawPoints: (List<SeriesAndClosestPoint>) -> Unit,
    overlayData: OverlayData,
    xAxisScale: PageBounds
) {
    if (!overlayData.showEnlargedPointOnLine) {
        drawSelectedXValues(
            lineChartData,
            xAxisScale,
            xValue,
            size,
            colors,
            overlayData.overlayHeaderLabel,
            overlayData.overlayDataEntryLabel,
            overlayData.touchOffsetHorizontal,
            overlayData.touchOffsetVertical,
            overlayData.overlayWidth,
            overlayData.overlayAlpha
        )
    } else {
        drawSeriesAndClosestPoints(
            lineChartData,
            xAxisScale,
            xValue,
            size,
            colors,
            drawPoints,
            overlayData.overlayHeaderLabel,
            overlayData.overlayDataEntryLabel,
            overlayData.highlightPointsCloserThan,
            overlayData.touchOffsetHorizontal,
            overlayData.touchOffsetVertical,
            overlayData.overlayAlpha,
            overlayData.overlayWidth
        )
    }
}

/**
 * Interpolation mode: reads each series at the exact touched time by blending its neighbouring
 * points and draws the selection line at the raw touch x; it reports nothing back to the caller.
 */
@Composable
private fun drawSelectedXValues(
    data: List<LineChartData>,
    pageBounds: PageBounds,
    xValue: Float,
    size: Size,
    lineColors: LineColors,
    overlayHeaderLabel: @Composable (Any, String?) -> Unit,
    overlayDataEntryLabel: @Composable (String, String?, String?, Any, Boolean) -> Unit,
    touchOffsetHorizontal: Dp,
    touchOffsetVertical: Dp,
    overlayWidth: Dp?,
    circleAnimationAlpha: Float
) {
    // Negative xValue means no touch, so nothing is drawn, not even the selection line.
    if (xValue < 0f) return

    //timestamp at the touched x position
    val value = mapRangeLong(xValue.toLong(), 0L, size.width.toLong(), pageBounds.current(), pageBounds.end())

    //push all series in data to one single LineChartData object
    val lineChartData by remember(data) {
        // Rebuilt only when the data list instance changes; the merged object is built with null
        // as its second argument.
        derivedStateOf { LineChartData(data.flatMap { it.series }, null) }
    }

    //find the closest points before and after the timestamp in each series
    val indicatorsToShow = lineChartData.series.mapNotNull { series ->
        val preceding = series.points
            .filter { it.timestamp <= value }.maxByOrNull { it.timestamp }
        // When value equals a point's timestamp, that point is both preceding and following.
        val following = series.points
            .filter { it.timestamp >= value }.minByOrNull { it.timestamp }

        // A series is skipped when the touch lies before its first point or after its last, or
        // when either neighbour has a null value. The fraction runs from 1 at preceding to 0 at
        // following; with preceding at time 100 valued 10, following at 200 valued 20 and a touch
        // at 150, it is 0.5, and lerp(20, 10, 0.5) gives 15.
        if (following?.value != null && preceding?.value != null) {
            //interpolate between the two points
            val v = lerp(
                following!!.value!!,
                preceding!!.value!!,
                mapRange(
                    (value - following.timestamp).toFloat(),
                    0f,
                    (preceding.timestamp - following.timestamp).toFloat(),
                    0f,
                    1f
                )
            )

            SeriesAndInterpolatedValue(
                series,
                v
            )
        } else null
    }

    // The label card appears only if at least one series has a value here; the selection line
    // below is drawn regardless.
    if (indicatorsToShow.isNotEmpty()) {
        ChartWithLabels(
            xValue,
            size,
            lineColors.overlayColor,
            touchOffsetVertical.value,
            touchOffsetHorizontal.value,
            overlayWidth,
            circleAnimationAlpha
        ) { isVisible ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The header and every row use the first indicator's title and unit, and the
                // header shows the touched timestamp rather than any data point's timestamp.
                val title = indicatorsToShow.first().series.title
                val unit = indicatorsToShow.first().series.unit
                overlayHeaderLabel(value, title)
                Spacer(Modifier.height(4.dp))
                indicatorsToShow.forEach { labelPoint ->
                    Row(Modifier.align(Alignment.Start)) {
                        Box(
                            Modifier
                                .size(16.dp, 4.dp)
                                .drawBehind { drawRect(labelPoint.series.color) }
                        )
                        Spacer(Modifier.width(8.dp))
                        overlayDataEntryLabel(labelPoint.series.title, unit, title, labelPoint.value, isVisible)
                    }
                }
            }
        }
    }

    // The line sits at the raw touch x, since an interpolated value exists at any x.
    Spacer(
        Modifier
            .offset(x = with(LocalDensity.current) { xValue.toDp() }, y = 0.dp)
            .width(1.dp)
            .fillMaxHeight()
            .background(lineColors.selectionLineColor, RectangleShape)
    )
}
