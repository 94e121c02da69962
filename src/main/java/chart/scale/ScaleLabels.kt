/*
 * Draws one label box per scale offset and shifts each box so it sits beside that offset's anchor
 * point. Each box is measured, sized to its content, then placed through PlaceAtOffset at the
 * anchor minus a share of its width and height taken from the offset's position angle.
 */
package chart.scale

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.layout
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

@Composable
fun renderLabels(
    scale: ScaleSpec,
    provideLabels: List<ScalePositions.ScaleOffset>,
) {
    provideLabels.forEachIndexed { i, offset ->
        Box(
            Modifier.layout { measurable, constraints ->
                // A failed measurement is retried once.
                val placeable = try {
                    measurable.measure(constraints)
                } catch (e: Exception) {
                    measurable.measure(constraints)
                }
                // Gradient offsets anchor at their start point, and the end point is not used
                // here.
                val anchor = when (offset) {
                    is ScalePositions.ScaleOffset.SingleColorOffset -> offset.color
                    is ScalePositions.ScaleOffset.GradientOffset -> offset.startColor
                }

                // At position 0, cos(0)^2 = 1 and sin(0)/2 + 0.5 = 0.5, so the box ends at the
                // anchor and is centred vertically on it. At position π the x share is 0, so the
                // box starts at the anchor instead.
                layout(
                    width = placeable.width,
                    height = placeable.height,
                    placementBlock = PlaceAtOffset(
                        placeable = placeable,
                        offset = anchor - Offset(
                            x = cos(x = offset.position / 2f).pow(x = 2f) * placeable.width,
                            y = ((sin(x = offset.position) / 2f) + 0.5f) * placeable.height,
                        ),
                    ),
                )
            },
        ) {
            // SimpleScale labels receive an empty string, and PointScale takes the label of the
            // point at the same index, so scalePoints needs at least as many entries as
            // provideLabels.
            when (scale) {
                is ScaleSpec.SimpleScale -> scale.label?.invoke("")
                is ScaleSpec.PointScale -> scale.label?.invoke(scale.scalePoints[i].label)
            }
        }
    }
}
