/*
 * Leaves sync through SyncActivity.leaveSync. Dismissing the dialog and finishing happen only
 * inside the block given to leaveSync, and only when that block runs.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import dialogs.DialogBuilder

class SyncActivityDismissAction(private val dialog: DialogBuilder, private val activity: SyncActivity) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        SyncActivity.leaveSync(activity) {
            dialog.dismiss()
            activity.finish()
        }
    }
}
