/*
 * Closes both date picker dialogs by setting both flags false; FiltersContent passes it as the
 * picker's cancel callback.
 */
package app.filters

import androidx.compose.runtime.MutableState

/**
 * Handles dismissing both date picker dialogs.
 */
internal class ClearDatePickers(
    val showFromPicker: MutableState<Boolean>,
    val showToPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFromPicker.value = false
        showToPicker.value = false
    }
}
