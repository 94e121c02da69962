/*
 * Handles a delete-all-readings request from a MeterFragment by choosing one of three outcomes in
 * order. If the cloud sync flag of the user details repository is false, it shows a dialog that
 * offers Sync or Cancel. Otherwise, if the device connector has a pending sync, it shows a dialog
 * with only an OK button. Only when neither check holds does it open DeleteReadingsActivity.
 */
package qf

import android.content.Intent
import com.brarovan.mmh.feature.data.MeterFragment
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import com.mymojohealth.app.R

class DeleteAllReadingsAction(private val fragment: MeterFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            val model = meterViewModel
            when {
                // The flag is read once through value at click time, so a later change does not
                // affect a dialog already on screen.
                !model.userDetailsRepository.cloudSyncPopupStatusFlow.value -> {
                    val dialog = com.afollestad.materialdialogs.MaterialDialog(requireContext())
                    dialog.title(R.string.delete_readings_no_meter_was_ever_synced_dialog_title)
                    dialog.message(R.string.delete_readings_no_meter_was_ever_synced_dialog_text)
                    dialog.positiveButton(R.string.sync, click = SyncAndDismissAction(fragment, dialog))
                    dialog.negativeButton(R.string.cancel_button_text, click = DismissDialogOnCancel(dialog))

                    dialog.show()

                }
                model.deviceConnector.pendingSync != null -> {
                    val dialog = com.afollestad.materialdialogs.MaterialDialog(requireContext())
                    dialog.title(R.string.delete_readings_meter_busy_dialog_title)
                    dialog.message(R.string.delete_readings_meter_busy_dialog_text)
                    dialog.positiveButton(R.string.ok_button_text, click = DismissDialogOnOk(dialog))

                    dialog.show()
                }
                else -> {
                    val context = requireActivity()
                    context.startActivity(Intent(context, DeleteReadingsActivity::class.java))

                    // This call runs only on the branch that opens the activity, and only after
                    // the activity has been started.
                    f7.i_2.e("action", "Delete all readings clicked", analyticsTracker, "settings_meter_delete_all_readings")
                }
            }
        }
    }
}
