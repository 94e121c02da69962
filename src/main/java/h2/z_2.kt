// Joins h2.z_2 (R8 name) to androidx.compose.ui.text.font.FontWeight.
package h2

import androidx.compose.ui.text.font.FontWeight

typealias z_2 = FontWeight

val FontWeight.Companion.F: FontWeight get() = Normal
val FontWeight.Companion.I: FontWeight get() = Bold
val FontWeight.s: Int get() = weight
