/*
 * Stores a typed note as the reminder's custom title and republishes the UI state.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment

class NoteChangeListener(
    private val fragment: CustomReminderFragment
) : (String) -> Unit {
    override fun invoke(note: String) {
        fragment.viewModel.run {
            // An empty note clears the title to null rather than storing "".
            customTitle = note.takeIf { it.isNotEmpty() }
            publishUiState()
        }
    }

}
