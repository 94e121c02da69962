/*
 * Restarts the sync from a dialog callback and switches the screen back to the sync content.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import com.afollestad.materialdialogs.MaterialDialog

class RetrySyncAction(private val activity: SyncActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.viewModel.startSync(activity, false)
        activity.showSyncContent()
    }
}
