// Joins app.util.a0_2 (R8 name) to androidx.compose.ui.graphics.Color.
package app.util

import androidx.compose.ui.graphics.Color

typealias a0_2 = Color

val Color.Companion.g: Color get() = Unspecified
