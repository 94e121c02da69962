/*
 * Cancels sync through the view model, finishes the activity and then dismisses the constructor's
 * dialog.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import dialogs.DialogBuilder

class SyncExitAction(private val dialog: DialogBuilder, private val activity: SyncActivity) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        activity.viewModel.cancelSync()
        activity.finish()
        dialog.dismiss()
    }
}
