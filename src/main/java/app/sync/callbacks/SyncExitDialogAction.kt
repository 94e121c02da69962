/*
 * On a click it cancels sync in the view model, finishes the sync activity and dismisses the
 * stored dialog, in that order.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import dialogs.DialogBuilder

class SyncExitDialogAction(
    private val dialog: DialogBuilder,
    private val activity: SyncActivity
) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        activity.viewModel.cancelSync()
        activity.finish()
        dialog.dismiss()
    }
}
