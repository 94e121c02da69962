/*
 * Defines how a chart scale labels itself. A simple scale takes any label composable and shape,
 * while a point scale fixes an upper-cased Text label and a dot shape and carries its points.
 * polarOffset turns an angle and radius into an x/y offset.
 */
package chart.scale

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin

sealed class ScaleSpec(
    val label: (@Composable (String) -> Unit)?,
    val shape: ChartType,
) {
    class SimpleScale(
        label: (@Composable (String) -> Unit)?,
        shape: ChartType,
    ) : ScaleSpec(
        label = label,
        shape = shape,
    )

    /**
     * Labels are upper-cased with the default locale.
     */
    class PointScale(
        val scalePoints: List<ScalePoint>,
    ) : ScaleSpec(
        label = { label ->
            Text(
                text = label.toUpperCase(),
            )
        },
        shape = ChartType.Dot,
    ) {
        data class ScalePoint(
            val value: Float,
            val position: Float,
            val label: String,
        )
    }

    companion object {
        fun polarOffset(angle: Float, radius: Float, max: Float, min: Float, step: Int): Offset {
            // Steps divisible by 10, including 0, scale the radius by max, and all other steps by
            // max + min. For example, radius 2, max 3 and min 1 give 6 at step 10 and 8 at step 7.
            val stepRadius = radius * when (step % 10 == 0) {
                true -> max
                false -> max + min
            }


            // The angle is in radians, so an angle of 0 points along positive x.
            return Offset(
                x = cos(x = angle).toFloat() * stepRadius,
                y = sin(x = angle).toFloat() * stepRadius,
            )
        }
    }
}
