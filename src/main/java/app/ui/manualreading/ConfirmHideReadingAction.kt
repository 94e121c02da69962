/*
 * Positive-button handler for the hide-reading dialog: it schedules an auto-save, then launches
 * HideReadingCoroutine in the view model's scope for the current reading.
 */
package app.ui.manualreading

import androidx.lifecycle.viewModelScope
import app.reading.actions.HideReadingCoroutine
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import kotlinx.coroutines.launch

class ConfirmHideReadingAction(private val fragment: ManualAddEditFragment) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        with(fragment.viewModel) {
            // A reading without a local id is skipped, so nothing is saved or hidden.
            readingLocalId?.let {
                scheduleAutoSave()
                viewModelScope.launch(block = HideReadingCoroutine(this, it))
            }
        }
    }
}
