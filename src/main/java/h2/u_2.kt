// Joins h2.u_2 (R8 name) to androidx.compose.ui.text.font.FontStyle: a -> equality of two styles.
package h2

import androidx.compose.ui.text.font.FontStyle

object u_2 {
    @JvmStatic
    fun a(style: Int, other: Int): Boolean = FontStyle(style) == FontStyle(other)
}
