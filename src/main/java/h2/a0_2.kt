// Joins h2.a0_2 (R8 name) to androidx.compose.ui.text.font.GenericFontFamily.
package h2

import androidx.compose.ui.text.font.GenericFontFamily

typealias a0_2 = GenericFontFamily

val GenericFontFamily.y: String get() = name
