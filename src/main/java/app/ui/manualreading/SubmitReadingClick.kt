/*
 * Dialog callback that acts only when the fragment's view model holds a reading local id. It then
 * schedules an auto-save and launches DeleteReadingCoroutine for that id in the view model's
 * scope, so the work outlives the fragment's views. With a null id, nothing happens.
 */
package app.ui.manualreading

import app.reading.actions.DeleteReadingCoroutine
import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import dialogs.DialogBuilder
import kotlinx.coroutines.launch

class SubmitReadingClick(
    val fragment: ManualAddEditFragment
) : (DialogBuilder) -> Unit {

    override fun invoke(dialog: DialogBuilder) {
        val rVM: ReadingViewModel = fragment.viewModel
        val localId = rVM.readingLocalId
        if (localId != null) {
            val readingLocalId = localId
            rVM.scheduleAutoSave()
            rVM.viewModelScope.launch(block = DeleteReadingCoroutine(rVM, readingLocalId))
        }
    }
}
