/*
 * Draws a rounded, padded label box beside a group of chart points, positioned from the points or
 * from leftPadding and faded by topPadding as alpha. The box's measured size is written back into
 * remembered state through onSizeChanged, which invalidates the remembered offset and repositions
 * the label on the next composition. The chart content is told whether leftPadding lies near the
 * horizontal center of the canvas.
 */
package chart.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.alpha

@Composable
fun ChartWithLabels(
    leftPadding: Float?,
    canvasSize: Size,
    backgroundColor: Color,
    descHeight: Float,
    individualNeckStamMinW: Float,
    topLabelHeight: Dp?,
    topPadding: Float,
    neckStamDataPoints: List<Offset> = emptyList(),
    chart: @Composable ((isDataTouchXSelected: Boolean) -> Unit),
) {
    if(leftPadding == null || leftPadding < 0F) return
    val density = LocalDensity.current
    // Starts at 0, so the first placement assumes a zero-height label until onSizeChanged reports
    // the real height.
    var labelHeight by remember {
        mutableStateOf(0)
    }
    var labelWidth by remember {
        // With a fixed topLabelHeight the width is that size in pixels and is never overwritten by
        // measurement.
        mutableStateOf(if (topLabelHeight != null) with(density) { topLabelHeight.roundToPx() } else 0)
    }
    val isAboveHalfDataPoint = leftPadding > (canvasSize.width / 2)

    // Horizontally the label sits left of the points in the right half and right of them otherwise;
    // vertically it is centered on the points and kept inside the canvas.
    val (leftLabel, topLabel) = remember(neckStamDataPoints, labelHeight, labelWidth, isAboveHalfDataPoint) {
        with(density) {
            when {
                neckStamDataPoints.isNotEmpty() -> {
                    val leftLabel = if (isAboveHalfDataPoint) {
                        // Point x values are pixels converted to dp, labelWidth is pixels
                        // converted to dp, and individualNeckStamMinW is added as a dp value
                        // unchanged.
                        neckStamDataPoints.minOf { it.x }.toDp().value - individualNeckStamMinW - labelWidth.toDp().value
                    } else {
                        neckStamDataPoints.maxOf { it.x }.toDp().value + individualNeckStamMinW
                    }
                    val minY = neckStamDataPoints.minOf { it.y }
                    val maxY = neckStamDataPoints.maxOf { it.y }
                    // Computed in pixels: for canvas height 400, minY 100, maxY 200 and
                    // labelHeight 40, this gives 400 - 150 - 20 = 230.
                    val topLabel = canvasSize.height - (maxY + minY) / 2 - labelHeight / 2
                    val maxTopLabel = canvasSize.height - labelHeight
                    // When the label is taller than the canvas, maxTopLabel is negative and the
                    // upper bound becomes 0, which keeps coerceIn from throwing on an empty range.
                    val topLabelWithinBound = topLabel.coerceIn(0F, if (maxTopLabel >= 0) maxTopLabel else 0F)
                    Pair(
                        Dp(leftLabel),
                        topLabelWithinBound.toDp()
                    )
                }

                else -> {
                    // Without points, leftPadding is the anchor and descHeight is used directly as
                    // a dp value for the top.
                    Pair(
                        Dp(
                            leftPadding.toDp().value + (if (isAboveHalfDataPoint) -labelWidth.toDp().value - individualNeckStamMinW else individualNeckStamMinW)
                        ),
                        Dp(descHeight)
                    )
                }
            }
        }
    }
    // onSizeChanged sits outermost, so the size it reports includes the 8 dp padding and any fixed
    // size.
    BoxWithConstraints(modifier = Modifier
        .onSizeChanged { intSize ->
            labelHeight = intSize.height
            if (topLabelHeight == null) {
                labelWidth = intSize.width
            }
        }
        .offset(leftLabel, topLabel)
        .alpha(topPadding)
        .clip(RoundedCornerShape(10.dp))
        .background(backgroundColor)
        .padding(8.dp)
        .then(
            if (topLabelHeight == null) Modifier else Modifier.size(
                topLabelHeight
            )
        )) {
        // True when leftPadding is within a tenth of the canvas width of the center, e.g. 400 to
        // 600 for a width of 1000.
        val isDataTouchXSelected =
            leftPadding >= canvasSize.width / 2 - canvasSize.width / 10 && leftPadding <= canvasSize.width / 2 + canvasSize.width / 10
        chart(isDataTouchXSelected)
    }
}
