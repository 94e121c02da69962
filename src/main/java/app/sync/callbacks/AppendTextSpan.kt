/*
 * Appends plain, unstyled text to a spannable builder and returns that same builder.
 */
package app.sync.callbacks

import android.text.SpannableStringBuilder

class AppendTextSpan(private val text: String) : (SpannableStringBuilder) -> SpannableStringBuilder {
    override fun invoke(stringBuilder: SpannableStringBuilder): SpannableStringBuilder = stringBuilder.append(text)
}
