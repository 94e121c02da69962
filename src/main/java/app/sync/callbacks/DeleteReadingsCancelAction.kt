/*
 * Aborts a meter reading deletion: it stops the view model's coroutines and the device connection,
 * clears the meter state, reports the cancellation and closes the screen.
 */
package app.sync.callbacks

import app.binding.BindingHelper
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import dialogs.DialogBuilder
import jobs.JobCanceller

class DeleteReadingsCancelAction(
    private val activity: DeleteReadingsActivity,
    private val dialog: DialogBuilder
) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        val model = activity.viewModel
        // Jobs are cancelled first, so no running job can go on using the connection that is
        // aborted next.
        JobCanceller.cancelAll(model.scope.coroutineContext)
        model.deviceRepository.abortConnection()
        val state = model.meterState
        state.current = null
        state.pending = null
        // The report is sent before the dialog and activity close.
        BindingHelper.reportPair("action", "Deletion cancelled", activity.analyticsTracker, "settings_meter_delete_all_readings")
        dialog.dismiss()
        activity.finish()
    }
}
