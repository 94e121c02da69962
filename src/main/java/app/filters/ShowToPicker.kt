package app.filters

import androidx.compose.runtime.MutableState

/**
 * Handles showing the "to" date picker dialog.
 */
internal class ShowToPicker(val showToPicker: MutableState<Boolean>) : () -> Unit {
    /**
     * FiltersContent shows the picker while this flag is true.
     */
    override fun invoke() {
        showToPicker.value = true
    }
}
