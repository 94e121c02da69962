/*
 * Finishes the sync activity from a dialog callback, leaving the dialog handed to the callback
 * alone.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class FinishActivityOnDialogAction(private val activity: SyncActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.finish()
    }
}
