/*
 * Finishes the sync activity, then dismisses the dialog supplied at construction rather than the
 * callback's argument.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class FinishAndDismissDialog(
    private val dialog: MaterialDialog,
    private val activity: SyncActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.finish()
        dialog.dismiss()
    }
}
