// h2.f0_2 is R8's name for Compose's PlatformTypefaces, which is internal to ui-text; FontLoader's
// merge group implements it, so its two members are declared here for the app's side.
package h2

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

interface f0_2 {
    /** The typeface of a generic family (sans-serif, serif, ...) at this weight and style. */
    fun a(font: GenericFontFamily, weight: FontWeight, style: Int): Typeface?

    /** The default typeface at this weight and style. */
    fun b(weight: FontWeight, style: Int): Typeface?
}
