/*
 * Finishes the sync activity when the dialog callback fires; the dialog itself is left untouched.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class FinishActivityAction(private val activity: SyncActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) = activity.finish()
}
