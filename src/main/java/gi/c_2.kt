// Joins gi.c_2 (R8 static bag) to androidx.compose.ui.geometry.CornerRadius.
package gi

import androidx.compose.ui.geometry.CornerRadius

object c_2 {
    @JvmStatic
    fun b(x: Float, y: Float): CornerRadius = CornerRadius(x, y)
}
