package app.ui.manualreading

import androidx.compose.runtime.MutableState

/**
 * ReadingTextUpdater: Stores the entered text in [valueState].
 */
class ReadingTextUpdater(private val valueState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        // Each change replaces the whole stored text, unchanged and unvalidated.
        valueState.value = value
    }
}
