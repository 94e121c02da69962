/*
 * Shows the sync rationale dialog for the permission carried in result. result must be a
 * ShowRationale, because any other outcome makes the cast throw.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import permissions.PermissionRequester

class SyncErrorDisplayAction(
    private val activity: SyncActivity,
    private val result: PermissionRequester.PermissionOutcome
) : () -> Unit {
    override fun invoke() {
        SyncActivity.showRationaleDialog(
            activity,
            (result as PermissionRequester.PermissionOutcome.ShowRationale).permission
        )
    }
}
