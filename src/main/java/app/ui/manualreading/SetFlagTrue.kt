/*
 * Sets the given MutableState flag to true on each call, so composables reading it recompose.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState

class SetFlagTrue(
    val flag: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val flagValue = true
        flag.value = flagValue
    }
}
