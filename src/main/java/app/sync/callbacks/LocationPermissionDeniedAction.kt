/*
 * Shows a dialog telling the user that location permission was denied. Its only button is wired to
 * a DismissAndFinish built from this dialog and the activity.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import com.mymojohealth.app.R
import dialogs.DialogBuilder

class LocationPermissionDeniedAction(private val activity: SyncActivity) : () -> Unit {
    override fun invoke() {
        // A new dialog is built on each call.
        val dialog = DialogBuilder(activity)
        dialog.title(R.string.permission_title)
        dialog.message(R.string.location_permission_denied)
        dialog.positiveButton(R.string.quit, click = DismissAndFinish(dialog, activity))
        dialog.show()
    }
}
