package chart2

import androidx.compose.ui.layout.f1_2
import kotlin.math.roundToInt

/**
 * Places a [placeable] at the left edge, vertically offset by the [offset].
 */
class OffsetPlacement(
  private val placeable: f1_2,
  private val offset: Float
) : (f1_2.a_2) -> Unit {
  override fun invoke(scope: f1_2.a_2) {
    // x is always 0 and the offset is rounded to the nearest pixel, e.g. 12.5f places at y = 13.
    f1_2.a_2.g(scope, placeable, 0, offset.roundToInt())
  }
}
