/*
 * Focus listener that sets lengthValid to true only while focused and the text captured at
 * construction is longer than limit. Losing focus always resets it to false.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class TextLengthCheck(
    val text: String,
    val limit: Int,
    val lengthValid: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        lengthValid.value = focusState.isFocused && (text.length > limit)
    }
}
