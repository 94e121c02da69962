/*
 * Measures the child with the incoming constraints, then reports a layout whose width and height
 * are the child's height and width. It places the child at an offset that puts its center on the
 * center of those swapped bounds.
 */
package chart.animation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Reports the content with width and height swapped and centers it in those swapped bounds. */
object CenteredLayoutMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = try {
            measurable.measure(constraints)
        } catch (e: Exception) {
            measurable.measure(constraints)
        }

        return with(measureScope) {
            layout(placeable.height, placeable.width) {
                placeable.apply {
                    // For a 100x40 child the layout is 40x100 and the child is placed at (-30,
                    // 30), which moves its center from (50, 20) to (20, 50).
                    place(
                        -((width / 2) - (height / 2)),
                        -((height / 2) - (width / 2))
                    )
                }
            }
        }
    }
}
