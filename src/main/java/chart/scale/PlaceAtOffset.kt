/*
 * Wraps a measured placeable and a float offset as a placement block that a layout runs later to
 * place it.
 */
package chart.scale

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class PlaceAtOffset(
    private val placeable: Placeable,
    private val offset: Offset,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Each coordinate is rounded to the nearest pixel, for example (10.5, 3.4) becomes (11, 3),
     * and the placeable is placed at z-index 0.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(
                position = IntOffset(
                    x = offset.x.roundToInt(),
                    y = offset.y.roundToInt(),
                ),
                zIndex = 0f,
            )
        }
    }
}
