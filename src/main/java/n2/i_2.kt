// Joins n2.i_2 (R8 name) to androidx.compose.ui.text.style.TextDecoration.
package n2

import androidx.compose.ui.text.style.TextDecoration

object i_2 {
    val c: TextDecoration = TextDecoration.Underline
}
