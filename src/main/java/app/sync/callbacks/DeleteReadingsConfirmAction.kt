/*
 * Starts the erase job in the view model's scope, reports the confirmation, then dismisses the
 * dialog.
 */
package app.sync.callbacks

import app.binding.BindingHelper
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import com.brarovan.mmh.feature.sync.ProceedWithErasingMeterJob
import dialogs.DialogBuilder
import kotlinx.coroutines.launch

class DeleteReadingsConfirmAction(
    private val activity: DeleteReadingsActivity,
    private val dialog: DialogBuilder
) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        val model = activity.viewModel
        // launch returns at once, so reporting and dismissal happen while erasing runs; the job
        // lives in model.scope, the same context the cancel action cancels.
        model.scope.launch(block = ProceedWithErasingMeterJob(model))
        BindingHelper.reportPair("action", "Deletion confirmed", activity.analyticsTracker, "settings_meter_delete_all_readings")
        dialog.dismiss()
    }
}
