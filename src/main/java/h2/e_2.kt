// Joins h2.e_2 (R8 name) to Compose's AndroidFontUtils: e = getAndroidTypefaceStyle (internal to
// ui-text), the android.graphics.Typeface style of a weight and a font style.
package h2

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object e_2 {
    @JvmStatic
    fun e(weight: FontWeight, style: Int): Int {
        val bold = weight >= FontWeight.W600
        val italic = FontStyle(style) == FontStyle.Italic
        return when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
