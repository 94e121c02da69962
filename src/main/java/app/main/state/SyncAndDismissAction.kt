/*
 * Dialog callback that starts a sync through the activity's launcher.
 */
package app.main.state

import com.brarovan.mmh.feature.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog

class SyncAndDismissAction(
    private val dialog: MaterialDialog,
    private val activity: MainActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.run {
            syncActivityLauncher.launchSync()
        }
        // The dialog is dismissed only after launchSync returns; if launchSync throws, the dialog
        // stays open.
        dialog.dismiss()
    }
}
