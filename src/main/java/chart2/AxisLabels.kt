package chart2

import androidx.compose.ui.layout.f1_2
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.layout.k0_2
import androidx.compose.ui.layout.l0_2
import androidx.compose.ui.layout.m0_2
import androidx.compose.ui.layout.n0_2
import androidx.compose.ui.layout.y_2
import androidx.compose.ui.node.NodeCoordinator
import app.chart.line.XAxisData
import d0.a1_2
import kotlin.math.roundToInt
import p0.b2_2
import p0.j_2
import p0.s2_2
import p0.u1_2

/**
 * Lays out one X axis marker per entry of [lineParams] at that entry's position.
 *
 * The last marker is placed first. With [XAxisData.hideMarkersWhenOverlapping] set, markers that
 * would overlap the previously placed one or the last one are skipped; the first is always shown.
 */
fun XAxisLabels(
  lineParams: List<LineParameters>,
  xAxisData: XAxisData,
  modifier: androidx.compose.ui.d_2?,
  composer: j_2,
  changed: Int,
  defaults: Int,
) {
  val restartComposer = composer.p(1758332841)
  val emptyModifier: androidx.compose.ui.d_2 = androidx.compose.ui.d_2.a_2.b
  // Bit 4 of defaults means no modifier was supplied, so the empty modifier is used.
  val resolvedModifier = if ((defaults and 4) != 0) emptyModifier else modifier
  val boxChanged = changed shr 6 and 0xe
  // Outer box
  restartComposer.e(733328855)
  val boxMeasurePolicy: l0_2 = d0.f_2.c(b1.a_2.a_3.a, false, restartComposer)
  restartComposer.e(-1323940314)
  val boxKeyHash = restartComposer.P
  val boxLocals: u1_2 = restartComposer.P()
  val nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
  val boxMaterializer: x0.a_2 = y_2.a(resolvedModifier)
  val materializerChanged = (boxChanged shl 3 and 0x70) shl 9 and 0x1c00 or 6
  val applier = restartComposer.a
  // Nodes can only be emitted through a p0.e_2 applier; any other applier ends composition with an
  // exception.
  if (applier !is p0.e_2) {
    ad.c_2.w()
    throw NullPointerException()
  }
  restartComposer.r()
  // While inserting, a new node is created from the factory. Otherwise the existing node is
  // reused.
  if (restartComposer.O) {
    restartComposer.k(nodeFactory)
  } else {
    restartComposer.B()
  }
  val setMeasurePolicy = androidx.compose.ui.node.c_2.a_2.f_4
  gi.c_2.n(restartComposer, boxMeasurePolicy, setMeasurePolicy)
  val setLocals = androidx.compose.ui.node.c_2.a_2.e_4
  gi.c_2.n(restartComposer, boxLocals, setLocals)
  val setKeyHash = androidx.compose.ui.node.c_2.a_2.i
  // The key hash is written only for a new node or when the stored value differs.
  if (restartComposer.O || restartComposer.f() != boxKeyHash) {
    du.f_2.e(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
  }
  boxMaterializer.invoke(s2_2(restartComposer), restartComposer, materializerChanged shr 3 and 0x70)
  restartComposer.e(2058660585)
  val measurePolicy = object : l0_2 {
    override fun a(scope: n0_2, measurables: List<j0_2>, constraints: Long): m0_2 {
      // Every label is measured with the full incoming constraints, so one label may be as wide as
      // the whole layout.
      val labelMeasurables: List<f1_2> = measurables.map { measurable ->
        measurable.u(constraints)
      }
      val layoutWidth: Int = o2.a_2.h(constraints)
      // The row is as tall as its tallest label, or 0 when there are none.
      val layoutHeight: Int = labelMeasurables.maxOfOrNull { measurable -> measurable.height } ?: 0
      return scope.layout(layoutWidth, layoutHeight, emptyMap()) {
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
          f1_2.a_2.g(this, lastMeasurable, lastLabelStart, 0)
        }
        val labelsInBetween: List<f1_2> = if (labelMeasurables.size > 1) {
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
            f1_2.a_2.g(this, measurable, xPosition, 0)
            // Only labels that are placed move lastLabelEnd forward, so a skipped label never
            // causes the next one to be skipped.
            lastLabelEnd = measurable.width + xPosition
          }
        }
      }
    }

    override fun b(coordinator: NodeCoordinator, list: List<*>, i: Int): Int = k0_2.d(this, coordinator, list, i)

    override fun c(coordinator: NodeCoordinator, list: List<*>, i: Int): Int = k0_2.c(this, coordinator, list, i)

    override fun d(coordinator: NodeCoordinator, list: List<*>, i: Int): Int = k0_2.b(this, coordinator, list, i)

    override fun e(coordinator: NodeCoordinator, list: List<*>, i: Int): Int = k0_2.a(this, coordinator, list, i)
  }
  // Layout holding the markers
  restartComposer.e(-1323940314)
  val layoutKeyHash = restartComposer.P
  val layoutLocals: u1_2 = restartComposer.P()
  val layoutMaterializer: x0.a_2 = y_2.a(emptyModifier)
  if (applier !is p0.e_2) {
    ad.c_2.w()
    throw NullPointerException()
  }
  restartComposer.r()
  if (restartComposer.O) {
    restartComposer.k(nodeFactory)
  } else {
    restartComposer.B()
  }
  gi.c_2.n(restartComposer, measurePolicy, setMeasurePolicy)
  gi.c_2.n(restartComposer, layoutLocals, setLocals)
  if (restartComposer.O || restartComposer.f() != layoutKeyHash) {
    du.f_2.e(layoutKeyHash, restartComposer, layoutKeyHash, setKeyHash)
  }
  com.bravemex.core.graphics.d_2.d(0, layoutMaterializer, s2_2(restartComposer), restartComposer, 2058660585)
  restartComposer.e(613176661)
  // One marker is composed per line, in lineParams order, which is the order the measure policy
  // pairs them with positions.
  for (lineParam in lineParams) {
    // The marker receives the line's value converted with toLong().
    xAxisData.markerLayout.invoke(lineParam.value.toLong(), restartComposer, 0)
  }
  j0.g_2.b(restartComposer, false, false, true, false)
  restartComposer.U(false)
  restartComposer.U(true)
  restartComposer.U(false)
  restartComposer.U(false)
  val scope: b2_2? = restartComposer.Y()
  if (scope != null) {
    // On restart the call is repeated with the same arguments and the already resolved modifier,
    // with the lowest bit of changed set.
    scope.d = { nextComposer: j_2, _: Int ->
      XAxisLabels(lineParams, xAxisData, resolvedModifier, nextComposer, cu.b_2.f(changed or 1), defaults)
    }
  }
}

/**
 * Lays out a row with the grid line markers and, on the side given by [yAxisData], its labels.
 */
fun YAxisWithGridLines(
  horizontalGridLines: List<LineParameters>,
  yAxisMarkerLayout: (Number, j_2, Int) -> Unit,
  yAxisData: DeviceDao?,
  modifier: androidx.compose.ui.d_2,
  composer: j_2,
  changed: Int,
) {
  val restartComposer = composer.p(708837480)
  // One box per grid line, each offset to the line's position.
  val yAxisLayout: x0.a_2 = x0.b_2.b(restartComposer, 1353546749, { gridComposer: j_2, gridChanged: Int ->
    if ((gridChanged and 0xb) == 2 && gridComposer.s()) {
      gridComposer.w()
    } else {
      val emptyModifier = androidx.compose.ui.d_2.a_2.b
      val boxModifier = androidx.compose.foundation.layout.a_2.d(emptyModifier)
        .e(androidx.compose.foundation.layout.e_2.b)
      gridComposer.e(733328855)
      val topStart = b1.a_2.a_3.a
      val boxMeasurePolicy: l0_2 = d0.f_2.c(topStart, false, gridComposer)
      gridComposer.e(-1323940314)
      val boxKeyHash = gridComposer.D()
      val boxLocals: u1_2 = gridComposer.z()
      val boxNodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
      val boxMaterializer: x0.a_2 = y_2.a(boxModifier)
      if (gridComposer.u() !is p0.e_2) {
        ad.c_2.w()
        throw NullPointerException()
      }
      gridComposer.r()
      if (gridComposer.m()) {
        gridComposer.k(boxNodeFactory)
      } else {
        gridComposer.B()
      }
      gi.c_2.n(gridComposer, boxMeasurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
      gi.c_2.n(gridComposer, boxLocals, androidx.compose.ui.node.c_2.a_2.e_4)
      val boxSetKeyHash = androidx.compose.ui.node.c_2.a_2.i
      if (gridComposer.m() || gridComposer.f() != boxKeyHash) {
        d0.c_2.b(boxKeyHash, gridComposer, boxKeyHash, boxSetKeyHash)
      }
      androidx.activity.d0_2.c(0, boxMaterializer, s2_2(gridComposer), gridComposer, 2058660585)
      gridComposer.e(-1400292847)
      for (lineParam in horizontalGridLines) {
        val position = lineParam.position
        // Every grid line gets its own box, offset from the top-left by that line's position.
        val lineModifier = androidx.compose.ui.layout.c0_2.a(emptyModifier, OffsetMeasure(position))
        gridComposer.e(733328855)
        val lineMeasurePolicy: l0_2 = d0.f_2.c(topStart, false, gridComposer)
        gridComposer.e(-1323940314)
        val lineKeyHash = gridComposer.D()
        val lineLocals: u1_2 = gridComposer.z()
        val lineNodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
        val lineMaterializer: x0.a_2 = y_2.a(lineModifier)
        if (gridComposer.u() !is p0.e_2) {
          ad.c_2.w()
          throw NullPointerException()
        }
        gridComposer.r()
        if (gridComposer.m()) {
          gridComposer.k(lineNodeFactory)
        } else {
          gridComposer.B()
        }
        gi.c_2.n(gridComposer, lineMeasurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
        gi.c_2.n(gridComposer, lineLocals, androidx.compose.ui.node.c_2.a_2.e_4)
        val lineSetKeyHash = androidx.compose.ui.node.c_2.a_2.i
        if (gridComposer.m() || gridComposer.f() != lineKeyHash) {
          d0.c_2.b(lineKeyHash, gridComposer, lineKeyHash, lineSetKeyHash)
        }
        androidx.activity.d0_2.c(0, lineMaterializer, s2_2(gridComposer), gridComposer, 2058660585)
        yAxisMarkerLayout.invoke(lineParam.value, gridComposer, 8)
        gridComposer.F()
        gridComposer.G()
        gridComposer.F()
        gridComposer.F()
      }
      gridComposer.F()
      gridComposer.F()
      gridComposer.G()
      gridComposer.F()
      gridComposer.F()
    }
  })
  // Centered box with the labels of the Y axis
  val yAxisLabels: x0.a_2? = if (yAxisData != null) {
    x0.b_2.b(restartComposer, -1735659567, { labelsComposer: j_2, labelsChanged: Int ->
      if ((labelsChanged and 0xb) == 2 && labelsComposer.s()) {
        labelsComposer.w()
      } else {
        val center = b1.a_2.a_3.e
        labelsComposer.e(733328855)
        val emptyModifier = androidx.compose.ui.d_2.a_2.b
        val boxMeasurePolicy: l0_2 = d0.f_2.c(center, false, labelsComposer)
        labelsComposer.e(-1323940314)
        val boxKeyHash = labelsComposer.D()
        val boxLocals: u1_2 = labelsComposer.z()
        val boxNodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
        val boxMaterializer: x0.a_2 = y_2.a(emptyModifier)
        if (labelsComposer.u() !is p0.e_2) {
          ad.c_2.w()
          throw NullPointerException()
        }
        labelsComposer.r()
        if (labelsComposer.m()) {
          labelsComposer.k(boxNodeFactory)
        } else {
          labelsComposer.B()
        }
        gi.c_2.n(labelsComposer, boxMeasurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
        gi.c_2.n(labelsComposer, boxLocals, androidx.compose.ui.node.c_2.a_2.e_4)
        val boxSetKeyHash = androidx.compose.ui.node.c_2.a_2.i
        if (labelsComposer.m() || labelsComposer.f() != boxKeyHash) {
          d0.c_2.b(boxKeyHash, labelsComposer, boxKeyHash, boxSetKeyHash)
        }
        androidx.activity.d0_2.c(0, boxMaterializer, s2_2(labelsComposer), labelsComposer, 2058660585)
        yAxisData.content.invoke(labelsComposer, 0)
        labelsComposer.F()
        labelsComposer.G()
        labelsComposer.F()
        labelsComposer.F()
      }
    })
  } else {
    null
  }
  // Row with the labels on the left or right of the grid lines
  val top = b1.a_2.a_3.j
  val arrangement = d0.a_2.g(4)
  val rowModifier = modifier.e(androidx.compose.foundation.layout.e_2.b)
  restartComposer.e(693286680)
  val rowMeasurePolicy: l0_2 = a1_2.a(arrangement, top, restartComposer)
  restartComposer.e(-1323940314)
  val rowKeyHash = restartComposer.P
  val rowLocals: u1_2 = restartComposer.P()
  val nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
  val rowMaterializer: x0.a_2 = y_2.a(rowModifier)
  if (restartComposer.a !is p0.e_2) {
    ad.c_2.w()
    throw NullPointerException()
  }
  restartComposer.r()
  if (restartComposer.O) {
    restartComposer.k(nodeFactory)
  } else {
    restartComposer.B()
  }
  gi.c_2.n(restartComposer, rowMeasurePolicy, androidx.compose.ui.node.c_2.a_2.f_4)
  gi.c_2.n(restartComposer, rowLocals, androidx.compose.ui.node.c_2.a_2.e_4)
  val setKeyHash = androidx.compose.ui.node.c_2.a_2.i
  if (restartComposer.O || restartComposer.f() != rowKeyHash) {
    du.f_2.e(rowKeyHash, restartComposer, rowKeyHash, setKeyHash)
  }
  com.bravemex.core.graphics.d_2.d(0, rowMaterializer, s2_2(restartComposer), restartComposer, 2058660585)
  restartComposer.e(-1400292110)
  // Labels come before the grid for Side.Left and after it for Side.Right. The !! holds because a
  // matching side means yAxisData was non-null, so yAxisLabels was built.
  if (yAxisData?.side == DeviceDao.Side.Left) {
    yAxisLabels!!.invoke(restartComposer, 0)
  }
  restartComposer.U(false)
  // The grid is always composed, whether or not labels are shown on either side.
  yAxisLayout.invoke(restartComposer, 6)
  restartComposer.e(1680262369)
  if (yAxisData?.side == DeviceDao.Side.Right) {
    yAxisLabels!!.invoke(restartComposer, 0)
  }
  j0.g_2.b(restartComposer, false, false, true, false)
  restartComposer.U(false)
  val scope: b2_2? = restartComposer.Y()
  if (scope != null) {
    scope.d = { nextComposer: j_2, _: Int ->
      YAxisWithGridLines(
        horizontalGridLines,
        yAxisMarkerLayout,
        yAxisData,
        modifier,
        nextComposer,
        cu.b_2.f(changed or 1)
      )
    }
  }
}
