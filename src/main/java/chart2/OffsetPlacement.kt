package chart2

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

/**
 * Places a [placeable] at the left edge, vertically offset by the [offset].
 */
class OffsetPlacement(
  private val placeable: Placeable,
  private val offset: Float
) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    // x is always 0 and the offset is rounded to the nearest pixel, e.g. 12.5f places at y = 13.
    scope.run { placeable.placeRelative(0, offset.roundToInt()) }
  }
}
