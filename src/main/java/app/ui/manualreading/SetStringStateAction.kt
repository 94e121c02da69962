/*
 * Stores the given string in a Compose state, overwriting its value.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState

class SetStringStateAction(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
