package chart2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import app.chart.line.XAxisData
import kotlin.math.roundToInt

/**
 * Lays out one X axis marker per entry of [lineParams] at that entry's position.
 *
 * The last marker is placed first. With [XAxisData.hideMarkersWhenOverlapping] set, markers that
 * would overlap the previously placed one or the last one are skipped; the first is always shown.
 */
@Composable
internal fun XAxisLabels(
  lineParams: List<LineParameters>,
  xAxisData: XAxisData,
  modifier: Modifier = Modifier,
) {
  // Outer box
  Box(modifier) {
    // Layout holding the markers
    Layout(
      content = {
        // One marker is composed per line, in lineParams order, which is the order the measure
        // policy pairs them with positions.
        for (lineParam in lineParams) {
          // The marker receives the line's value converted with toLong().
          xAxisData.markerLayout.invoke(lineParam.value.toLong())
        }
      }
    ) { measurables, constraints ->
      // Every label is measured with the full incoming constraints, so one label may be as wide as
      // the whole layout.
      val labelMeasurables: List<Placeable> = measurables.map { measurable ->
        measurable.measure(constraints)
      }
      val layoutWidth: Int = constraints.maxWidth
      // The row is as tall as its tallest label, or 0 when there are none.
      val layoutHeight: Int = labelMeasurables.maxOfOrNull { measurable -> measurable.height } ?: 0
      layout(layoutWidth, layoutHeight, emptyMap()) {
        var lastLabelStart = 0
        // With a single label nothing is placed here and lastLabelStart stays 0. That label is
        // placed below as the first one, which is always shown.
        if (labelMeasurables.size > 1) {
          // The last label is placed first, so the others can be checked against it.
          val lastMeasurable = labelMeasurables.last()
          // With the last position at 300 and a label 40 wide, the label starts at 260 (right edge
          // on the position) when aligned to the chart edges, or at 280 (centered) otherwise.
          lastLabelStart = lineParams.last().position.roundToInt() - if (xAxisData.alignFirstAndLastToChartEdges) {
            lastMeasurable.width
          } else {
            lastMeasurable.width / 2
          }
          lastMeasurable.place(lastLabelStart, 0)
        }
        val labelsInBetween: List<Placeable> = if (labelMeasurables.size > 1) {
          // The last label is already placed. Index i of the remaining labels is paired with
          // lineParams[i].
          labelMeasurables.subList(0, labelMeasurables.lastIndex)
        } else {
          labelMeasurables
        }
        var lastLabelEnd = 0
        labelsInBetween.forEachIndexed { index, measurable ->
          val xPosition = lineParams[index].position.roundToInt() - if (index == 0 && xAxisData.alignFirstAndLastToChartEdges) {
            0
          } else {
            measurable.width / 2
          }
          val labelEnd = measurable.width + xPosition
          // The first label is always shown.
          if (!xAxisData.hideMarkersWhenOverlapping ||
            (xPosition > lastLabelEnd && labelEnd < lastLabelStart) ||
            index == 0
          ) {
            measurable.place(xPosition, 0)
            // Only labels that are placed move lastLabelEnd forward, so a skipped label never
            // causes the next one to be skipped.
            lastLabelEnd = measurable.width + xPosition
          }
        }
      }
    }
  }
}

/**
 * Lays out a row with the grid line markers and, on the side given by [yAxisData], its labels.
 */
@Composable
internal fun YAxisWithGridLines(
  horizontalGridLines: List<LineParameters>,
  yAxisMarkerLayout: @Composable (Number) -> Unit,
  yAxisData: YAxisTitleData?,
  modifier: Modifier,
) {
  // One box per grid line, each offset to the line's position.
  val yAxisLayout: @Composable () -> Unit = {
    Box(
      Modifier
        .width(IntrinsicSize.Max)
        .fillMaxHeight()
    ) {
      for (lineParam in horizontalGridLines) {
        val position = lineParam.position
        // Every grid line gets its own box, offset from the top-left by that line's position.
        Box(Modifier.layout(OffsetLayout(position))) {
          yAxisMarkerLayout.invoke(lineParam.value)
        }
      }
    }
  }
  // Centered box with the labels of the Y axis
  val yAxisLabels: (@Composable () -> Unit)? = if (yAxisData != null) {
    {
      Box(contentAlignment = Alignment.Center) {
        yAxisData.content.invoke()
      }
    }
  } else {
    null
  }
  // Row with the labels on the left or right of the grid lines
  Row(
    modifier = modifier.fillMaxHeight(),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Labels come before the grid for Side.Left and after it for Side.Right. The !! holds because a
    // matching side means yAxisData was non-null, so yAxisLabels was built.
    if (yAxisData?.position == YAxisTitleData.Position.Left) {
      yAxisLabels!!.invoke()
    }
    // The grid is always composed, whether or not labels are shown on either side.
    yAxisLayout.invoke()
    if (yAxisData?.position == YAxisTitleData.Position.Right) {
      yAxisLabels!!.invoke()
    }
  }
}
