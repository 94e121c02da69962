/*
 * Appends the number to a spannable builder in bold and returns that same builder, so calls can be
 * chained.
 */
package app.sync.callbacks

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

class AppendBoldNumber(private val number: Int) : (SpannableStringBuilder) -> SpannableStringBuilder {
    override fun invoke(stringBuilder: SpannableStringBuilder): SpannableStringBuilder {
        val span = StyleSpan(Typeface.BOLD)
        val spanStartIndex = stringBuilder.length
        stringBuilder.append(number.toString())
        // The span covers only the new digits: on a builder holding "Total: " (length 7),
        // appending 42 spans 7 to 9.
        stringBuilder.setSpan(span, spanStartIndex, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }
}
