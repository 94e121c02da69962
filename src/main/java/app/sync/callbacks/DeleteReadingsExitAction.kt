/*
 * Closes the deletion flow by clearing both meter state fields, dismissing the constructor's
 * dialog and finishing the activity; jobs and the connection are left as they are.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import dialogs.DialogBuilder

class DeleteReadingsExitAction(
    private val activity: DeleteReadingsActivity,
    private val dialog: DialogBuilder
) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        val state = activity.viewModel.meterState
        state.current = null
        state.pending = null
        dialog.dismiss()
        activity.finish()
    }
}
