// Joins u9.a_2 (R8 static bag) to androidx.compose.ui.geometry.Offset.
package u9

import androidx.compose.ui.geometry.Offset

object a_2 {
    @JvmStatic
    fun c(x: Float, y: Float): Offset = Offset(x, y)
}
