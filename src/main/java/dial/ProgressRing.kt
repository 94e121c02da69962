/*
 * Draws a dial gauge that fills a 260 degree ring, running clockwise from the 140 degree position,
 * in proportion to a value inside min..max. It also places an end label in the middle, optional
 * scale marks and labels, an optional centre pointer and min/max labels below the ring. The value
 * is first scaled by the animation and clamped, then turned into a sweep angle by a linear scale
 * or a piecewise point scale. The draw pass uses that angle to paint the track and the active arc,
 * and caches mark positions in remembered state. The composed scale labels and the pointer read
 * the same cache and the same angle.
 */
package dial

import android.graphics.CornerPathEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import chart.animation.ChartAnimation
import chart.animation.ChartHelpers
import scale.MarkType
import chart.scale.ScaleLabels
import chart.scale.ScalePositions
import chart.scale.ScaleSpec
import theme.LocalChartColors
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Stateless holder for the dial composable; all state lives in the composition through remember.
 */
object ProgressRing {
    /**
     * Lays out the dial column inside modifier; min must not exceed max, because coerceIn throws
     * otherwise.
     */
    @JvmStatic
    @Composable
    fun DrawProgressRing(
        progress: Float,
        min: Float,
        max: Float,
        modifier: Modifier = Modifier,
        animation: ChartAnimation = ChartAnimation.UniformAnimation(0),
        colors: DialColors = LocalChartColors.current.let {
            // The solid active fill uses the theme's primary colour, and the other two colour
            // slots both use secondary.
            DialColors(ArcFill.Solid(it.primary), it.secondary, it.secondary)
        },
        config: DialConfig = DialConfig(),
        startLabel: (@Composable (Float) -> Unit)? = DialDefaults.defaultValueLabel,
        endLabel: @Composable (Float) -> Unit = DialDefaults.defaultPlainLabel,
        centerContent: (@Composable () -> Unit)? = null,
        scaleSpec: ScaleSpec = ScaleSpec.SimpleScale(null, MarkType.Line),
    ) {
        // The first element returned for the animation multiplies the clamped progress, so the
        // drawn value grows with the animation while the labels keep the raw progress.
        val value = ChartHelpers.ProvideChartAnimation(animation, 1, progress).first() * progress.coerceIn(min..max)

        Box(modifier) {
            Column(Modifier.align(Alignment.Center)) {
                // spread is the active arc's length in degrees, somewhere in 0..260; the simple
                // scale passes min..max as the source range and 0..260 as the target.
                val spread = when (scaleSpec) {
                    is ScaleSpec.SimpleScale -> ChartHelpers.animateBetweenRangesWithConstantBounds(
                        value = value,
                        initMin = min,
                        initMax = max,
                        rangeMin = 0f,
                        rangeMax = 260f,
                    )

                    is ScaleSpec.PointScale -> {
                        // A NaN value falls back to min within the first two points, so a point
                        // scale needs at least two points or points[1] throws.
                        if (value.isNaN()) {
                            val start = scaleSpec.points.first()
                            val end = scaleSpec.points[1]

                            ChartHelpers.animateBetweenRangesWithConstantBounds(
                                value = min,
                                initMin = start.value,
                                initMax = end.value,
                                rangeMin = start.position * 260f,
                                rangeMax = end.position * 260f,
                            )
                        } else {
                            // Finds the first pair of neighbouring points whose value range holds
                            // the value. For example, points (0 at 0.0), (50 at 0.5) and (100 at
                            // 1.0) with value 75 pick the pair 50..100, which maps to 130..260
                            // degrees.
                            val region = scaleSpec.points.zipWithNext()
                                .firstOrNull {
                                    value in it.first.value..it.second.value
                                            && it.first.value <= value
                                }

                            //Do we have value inside scale bounds?
                            if (region != null) {
                                ChartHelpers.animateBetweenRangesWithConstantBounds(
                                    value = value,
                                    initMin = region.first.value,
                                    initMax = region.second.value,
                                    rangeMin = region.first.position * 260f,
                                    rangeMax = 260f * region.second.position,
                                )
                            } else {
                                // No pair matched, so the value lies outside the covered values:
                                // below the smallest point value it pins to 0 degrees, otherwise
                                // to the full 260.
                                val minPoint = scaleSpec.points.minOf { it.value }

                                if (value < minPoint)
                                    0f
                                else 260f
                            }
                        }
                    }
                }

                val density = LocalDensity.current
                // Cache of scale mark positions, shared between the draw pass that fills it and
                // ScaleLabels that reads it; it starts empty, so labels have no offsets until the
                // first draw.
                val calculatedAngles = remember { mutableStateOf(ScalePositions(0f, 0f, emptyList())) }

                // Track, active arc and scale marks
                BoxWithConstraints(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f / sin(65f))
                        .drawBehind {
                            // capAngle is the share of the circle's circumference that one stroke
                            // width covers, taken at the stroke's centre radius. For example,
                            // width 200 and thickness 20 give a radius of 90, a circumference of
                            // about 565.5 and about 12.7 degrees, so capOffset is about 6.4.
                            val thickness = config.thickness.toPx()
                            // Angle in degrees that the stroke thickness covers along the arc
                            val capAngle = 360f * thickness / ((size.width - thickness) / 2f * (2 * PI)).toFloat()
                            // Rounded caps stick out of the arc ends, so the arcs are shortened by half that angle
                            val capOffset = if (config.roundCorners) capAngle / 2f else 0f
                            val halfThickness = thickness / 2f
                            val topLeft = Offset(halfThickness, halfThickness)
                            // The box height is width times sin(65f), set by the aspect ratio
                            // above, so scaling it back gives width minus thickness: the arc's
                            // bounds are a square that reaches below the box, and the ring's gap
                            // sits at the bottom.
                            val arcSize = Size(size.width - thickness, 1 / sin(65f) * size.height - thickness)
                            val stroke = Stroke(
                                width = thickness,
                                cap = if (config.roundCorners) StrokeCap.Round else StrokeCap.Butt,
                                pathEffect = CornerPathEffect(20f).asComposePathEffect(),
                            )

                            // At the range ends there is nothing to separate, so the arcs are joined
                            val joinStyle =
                                if (config.joinStyle != DialJoinStyle.Overlapped && (value == min || value == max))
                                    // When the value sits exactly at min or max there is no second
                                    // arc to separate, so any gap collapses to Joined, but
                                    // Overlapped stays as it is.
                                    DialJoinStyle.Joined
                                else config.joinStyle

                            //Draw inactive track
                            if (value < max || value.isInfinite() || value.isNaN()) {
                                // Joined starts the track right after the active arc,
                                // WithDegreeGap leaves the given gap after it, and Overlapped runs
                                // the track under the whole ring. For example, Joined with spread
                                // 100 and capOffset 6 gives a start of 246 and a sweep of 148, so
                                // the track ends at 394, one capOffset short of 400.
                                val trackStart = when (joinStyle) {
                                    is DialJoinStyle.Joined -> spread + capOffset
                                    is DialJoinStyle.Overlapped -> capOffset
                                    is DialJoinStyle.WithDegreeGap -> joinStyle.degrees + capOffset + spread
                                }
                                val trackTaken = when (joinStyle) {
                                    is DialJoinStyle.Joined -> capOffset * 2f + spread
                                    is DialJoinStyle.Overlapped -> capOffset * 2f
                                    is DialJoinStyle.WithDegreeGap -> capOffset * 2f + joinStyle.degrees + spread
                                }

                                // The coercion keeps a large gap or cap offset from producing a
                                // negative sweep.
                                drawArc(
                                    color = colors.dialInactiveColor,
                                    startAngle = trackStart + 140f,
                                    sweepAngle = (260f - trackTaken).coerceAtLeast(0f),
                                    useCenter = false,
                                    topLeft = topLeft,
                                    size = arcSize,
                                    style = stroke,
                                )
                            }

                            //Draw active arc only if value is >= start value
                            if (value >= min) {
                                // A NaN value fails the value >= min check, so in that case only
                                // the track is drawn; the active arc is shortened at both ends by
                                // capOffset so its round caps stay inside the spread.
                                when (val fill = colors.dialActiveColor) {
                                    is ArcFill.SweepColors -> {
                                        // The sweep gradient is centred at the bottom middle of
                                        // the box.
                                        drawArc(
                                            brush = Brush.sweepGradient(
                                                fill.colors,
                                                Offset(size.width / 2, size.height)
                                            ),
                                            startAngle = capOffset + 140f,
                                            sweepAngle = (spread - capOffset * 2f).coerceAtLeast(0f),
                                            useCenter = false,
                                            topLeft = topLeft,
                                            size = arcSize,
                                            style = stroke,
                                        )
                                    }

                                    is ArcFill.ColorStops -> {
                                        // The same trimmed sweep is used to rescale the stops and
                                        // to draw the arc.
                                        val sweep = (spread - capOffset * 2f).coerceAtLeast(0f)
                                        // Stops are given along the arc, the gradient runs around the full circle
                                        val stops = fill.stops.mapIndexed { index, stop ->
                                            val degreesPerFraction = 360.0 / sweep
                                            // Stop positions are given as fractions of the arc and
                                            // become fractions of the full circle: x becomes x *
                                            // sweep / 360. For example, with a sweep of 180 a stop
                                            // at 0.5 becomes 0.25; the last stop is always pinned
                                            // to 1.
                                            var adjusted = if (index == fill.stops.lastIndex) {
                                                stop.copy(first = 1f)
                                            } else {
                                                // With a sweep of 0 the divisor is infinite, so
                                                // every stop except the last collapses to 0.
                                                stop.copy(first = (stop.first.toDouble() / degreesPerFraction).toFloat())
                                            }
                                            // A position above 1 is folded back to its distance
                                            // from 1; duplicate pairs are then dropped and the
                                            // rest sorted, because the gradient needs stops in
                                            // ascending order.
                                            if (adjusted.first > 1f) {
                                                adjusted = adjusted.copy(first = abs(1f - adjusted.first))
                                            }
                                            adjusted
                                        }.distinct().sortedBy { it.first }.toTypedArray()

                                        // The gradient starts at 0 degrees, so the arc is drawn there and rotated
                                        rotate(degrees = capOffset + 140f, pivot = arcSize.center + topLeft) {
                                            // The pivot is the ring's centre (the arc's bounding
                                            // square centre), so the rotation moves the arc's
                                            // start from 0 to the dial's start angle.
                                            drawArc(
                                                brush = Brush.sweepGradient(*stops, center = center),
                                                startAngle = 0f,
                                                sweepAngle = sweep,
                                                useCenter = false,
                                                topLeft = topLeft,
                                                size = arcSize,
                                                style = stroke,
                                            )
                                        }
                                    }

                                    is ArcFill.Solid -> {
                                        drawArc(
                                            color = fill.color,
                                            startAngle = capOffset + 140f,
                                            sweepAngle = (spread - capOffset * 2f).coerceAtLeast(0f),
                                            useCenter = false,
                                            topLeft = topLeft,
                                            size = arcSize,
                                            style = stroke,
                                        )
                                    }
                                }
                            }

                            //Draw scale marks (if required)
                            if (config.displayScale) {
                                // Mark origin is the horizontal centre, placed half a line width
                                // above the ring centre's height.
                                val markOrigin = Offset(center.x, size.width / 2 - config.scaleLineWidth.toPx() / 2f)
                                val positions = calculatedAngles.value

                                // Mark positions are only recalculated when the size or mark type changes
                                if (positions.width != size.width || positions.originX != markOrigin.x ||
                                    positions.offsets.any { (it is ScalePositions.Mark.Line) != (scaleSpec.markType == MarkType.Line) }
                                ) {
                                    // Mark length as a share of the half width, capped at 0.2. For
                                    // example, a half width of 100 px, an 8 px mark, 4 px padding
                                    // and 20 px thickness give length 0.08, inner 0.68, outer 0.76
                                    // and bend 0.028.
                                    val lengthFraction =
                                        (with(density) { config.scaleMarkSize.toPx() } / markOrigin.x).coerceAtMost(0.2f)
                                    val innerFraction = 1f - (with(density) { config.scalePadding.toPx() } +
                                            with(density) { config.thickness.toPx() }) / markOrigin.x - lengthFraction
                                    val outerFraction = innerFraction + lengthFraction
                                    val bend = lengthFraction * 0.35f
                                    val radius = size.width / 2f
                                    val newMarkType = scaleSpec.markType

                                    // The simple scale makes 51 marks (steps 0, 2, ..., 100)
                                    // spread over 140..400 degrees; the point scale puts one mark
                                    // at each point's position along the same span, and the angles
                                    // are converted to radians.
                                    val newMarks = when (scaleSpec) {
                                        is ScaleSpec.SimpleScale -> (0..100 step 2).map { step ->
                                            val angle = ChartHelpers.animateBetweenRangesWithConstantBounds(
                                                step.toFloat(), 0f, 100f, 140f, 400f
                                            ) * PI.toFloat() / 180f
                                            val start = ScaleSpec.markOffset(angle, radius, innerFraction, bend, step)
                                            val end = ScaleSpec.markOffset(angle, radius, outerFraction, -bend, step)

                                            when (newMarkType) {
                                                MarkType.Line -> ScalePositions.Mark.Line(
                                                    angle,
                                                    markOrigin + start,
                                                    markOrigin + end
                                                )

                                                MarkType.Dot -> ScalePositions.Mark.Dot(angle, markOrigin + end)
                                            }
                                        }

                                        is ScaleSpec.PointScale -> scaleSpec.points.map { point ->
                                            val angle = ChartHelpers.animateBetweenRangesWithConstantBounds(
                                                point.position, 0f, 1f, 140f, 400f
                                            ) * PI.toFloat() / 180f
                                            // The bend moves the inner end outwards and the outer
                                            // end inwards, so each line spans (outer - inner - 2 *
                                            // bend) times the radius.
                                            val startDistance = (innerFraction + bend) * radius
                                            val start = Offset(cos(angle) * startDistance, sin(angle) * startDistance)
                                            val endDistance = (-bend + outerFraction) * radius
                                            val end = Offset(cos(angle) * endDistance, sin(angle) * endDistance)

                                            when (newMarkType) {
                                                MarkType.Line -> ScalePositions.Mark.Line(
                                                    angle,
                                                    markOrigin + start,
                                                    markOrigin + end
                                                )

                                                // A dot uses only the outer end of the mark.
                                                MarkType.Dot -> ScalePositions.Mark.Dot(angle, markOrigin + end)
                                            }
                                        }
                                    }

                                    // Width and origin are stored with the marks, and together with
                                    // the mark type the check above can tell when they are stale.
                                    calculatedAngles.value = ScalePositions(size.width, markOrigin.x, newMarks)
                                }

                                // The casts below depend on the staleness check above, which
                                // rebuilds the list whenever any cached mark's kind differs from
                                // the current mark type.
                                val markType = scaleSpec.markType
                                val marks = calculatedAngles.value.offsets

                                when (markType) {
                                    MarkType.Line -> marks.forEach { mark ->
                                        mark as ScalePositions.Mark.Line
                                        drawLine(
                                            colors.markerColor,
                                            mark.start,
                                            mark.end,
                                            strokeWidth = config.scaleLineWidth.toPx(),
                                            cap = StrokeCap.Round,
                                        )
                                    }

                                    // For dots the mark size acts as the stroke width, so each dot
                                    // is a round point that wide.
                                    MarkType.Dot -> drawPoints(
                                        points = marks.map { (it as ScalePositions.Mark.Dot).position },
                                        pointMode = PointMode.Points,
                                        color = colors.markerColor,
                                        strokeWidth = config.scaleMarkSize.toPx(),
                                        cap = StrokeCap.Round,
                                    )
                                }
                            }
                        }
                ) {
                    // The end label is measured freely and then placed at the centre of the
                    // available space. For example, with maxWidth 300 and a label 100 wide, x is
                    // 100.
                    Box(Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) {
                            placeable.place(
                                (maxWidth.roundToPx() - placeable.width) / 2,
                                (maxHeight.roundToPx() - placeable.height) / 2
                            )
                        }
                    }) {
                        endLabel(progress)
                    }

                    // Scale labels use the cached mark offsets, so they follow the most recent
                    // draw pass.
                    ScaleLabels(scaleSpec, calculatedAngles.value.offsets)

                    //If center content is available, draw it turned to the current value
                    centerContent?.let {
                        // The pointer box is half the width wide, with its vertical middle at the
                        // ring centre's height; it turns about its right edge middle, which is the
                        // ring centre.
                        Box(
                            Modifier
                                .width(maxWidth / 2)
                                .layout { measurable, constraints ->
                                    val placeable = measurable.measure(constraints)
                                    layout(placeable.width, placeable.height) {
                                        // The y offset puts the box's middle at maxWidth / 2,
                                        // which matches the ring centre because the ring's
                                        // bounding square is as tall as the width.
                                        placeable.place(0, (maxWidth / 2).roundToPx() - placeable.height / 2)
                                    }
                                }
                                .graphicsLayer(
                                    rotationZ = spread + -40f,
                                    transformOrigin = TransformOrigin(1f, 0.5f),
                                )
                        ) {
                            // Content pointing left sits at 180 degrees, so rotating by spread -
                            // 40 puts it at 140 + spread. A spread of 0 points at the ring's
                            // start, and 260 points at its end at 400 degrees.
                            it()
                        }
                    }
                }

                // The min and max labels sit at opposite ends of a full-width row under the dial;
                // a null startLabel leaves the row out.
                if (startLabel != null) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        startLabel(min)
                        startLabel(max)
                    }
                }
            }
        }
    }
}
