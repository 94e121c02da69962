/*
 * On confirmation it sets hiddenReadingsFlag to true, starts UnhideAllReadingsCoroutine on the IO
 * dispatcher, and reports the confirmation without waiting for that work to finish.
 */
package qf

import androidx.lifecycle.viewModelScope
import app.binding.BindingHelper
import com.brarovan.mmh.feature.data.ReadingsDataFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnhideConfirmAction(private val fragment: ReadingsDataFragment) : (com.afollestad.materialdialogs.MaterialDialog) -> Unit {
    override fun invoke(converter: com.afollestad.materialdialogs.MaterialDialog) {
        with(fragment) {
            readingsViewModel.apply {
                hiddenReadingsFlag.value = true
                // Because it runs in viewModelScope, the work keeps going after the dialog closes
                // and stops only when the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) { UnhideAllReadingsCoroutine(this@apply)() }
                BindingHelper.reportPair("action", "Unhiding confirmed", analyticsTracker, "settings_readings_unhide_all_readings")
            }
        }
    }
}
