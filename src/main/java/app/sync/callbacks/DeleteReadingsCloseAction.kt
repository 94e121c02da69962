/*
 * Clears the current and pending meter state, then dismisses the dialog and finishes the deletion
 * screen, without touching running jobs or the connection.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import dialogs.DialogBuilder

class DeleteReadingsCloseAction(
    private val activity: DeleteReadingsActivity,
    private val dialog: DialogBuilder
): (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        val state = activity.viewModel.meterState
        state.current = null
        state.pending = null
        dialog.dismiss()
        activity.finish()
    }
}
