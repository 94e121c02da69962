/*
 * Finishes the sync activity first, then dismisses the dialog given at construction rather than
 * the callback's argument.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class FinishAndDismiss(
    private val dialog: MaterialDialog, private val activity: SyncActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.finish()
        dialog.dismiss()
    }
}
