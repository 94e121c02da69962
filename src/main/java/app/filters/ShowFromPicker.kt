package app.filters

import androidx.compose.runtime.MutableState

/**
 * Handles showing the "from" date picker dialog.
 */
internal class ShowFromPicker(val showFromPicker: MutableState<Boolean>) : () -> Unit {
    /**
     * FiltersContent shows the picker while this flag is true.
     */
    override fun invoke() {
        showFromPicker.value = true
    }
}
