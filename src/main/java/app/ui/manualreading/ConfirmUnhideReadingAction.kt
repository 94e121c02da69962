/*
 * Positive-button handler for the unhide-reading dialog: when the view model holds a local id, it
 * schedules an auto-save, then launches UnhideReadingCoroutine in viewModelScope.
 */
package app.ui.manualreading

import androidx.lifecycle.viewModelScope
import app.reading.actions.UnhideReadingCoroutine
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import kotlinx.coroutines.launch

class ConfirmUnhideReadingAction(private val fragment: ManualAddEditFragment) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        with(fragment.viewModel) {
            readingLocalId?.let {
                scheduleAutoSave()
                // Inside with and let, this is the view model and it is the reading id, not the
                // dialog.
                viewModelScope.launch(block = UnhideReadingCoroutine(this, it))
            }
        }
    }
}
