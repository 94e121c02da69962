/*
 * Dismisses the dialog supplied at construction rather than the callback's argument, then finishes
 * the sync activity.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class DismissAndFinish(
    private val dialog: MaterialDialog,
    private val activity: SyncActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        activity.finish()
    }
}
