/*
 * Text-change callback that writes each new value straight into `textState`, with no validation.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState

class TextStateLambda(val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        textState.value = value
    }
}
