/*
 * Forwards each text change to onChange, then sets lengthValid to true when the text is longer
 * than maxLength. For example, 11 characters against a maxLength of 10 gives true.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState

class TextChangeHandler(
    val onChange: (String) -> Unit,
    val maxLength: Int,
    val lengthValid: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(text: String) {
        onChange.invoke(text)
        lengthValid.value = text.length > maxLength
    }
}
