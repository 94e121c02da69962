// Stands for Compose's PlatformTypefaces (androidx.compose.ui.text.font, internal to ui-text, so no
// class outside Compose can implement it): the named and the default typeface of a weight and style.
package h2

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

interface f0_2 {
    fun a(font: GenericFontFamily, weight: FontWeight, style: Int): Typeface?

    fun b(weight: FontWeight, style: Int): Typeface?
}
