/*
 * Sets a Compose Boolean state to true; repeated calls change nothing further.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
