package chart2

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * Layout that positions its content relative to [offset], less half the content height and clamped at zero.
 */
internal class OffsetLayout(private val offset: Float) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // a failed measurement is tried once more
        val placeable = try {
            measurable.measure(constraints)
        } catch (e: Exception) {
            // A second failure is not caught and propagates to the caller.
            measurable.measure(constraints)
        }
        // The content is centred on offset vertically, e.g. offset 100 and height 40 give 80;
        // offset 10 and height 40 give -10, clamped to 0.
        val xPosition = (offset - (placeable.height / 2f)).coerceAtLeast(0f)
        return measureScope.layout(placeable.width, placeable.height, emptyMap()) {
            // Horizontal position is always zero; only the vertical one depends on offset.
            placeable.place(x = 0, y = xPosition.roundToInt())
        }
    }
}
