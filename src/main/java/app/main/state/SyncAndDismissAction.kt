package app.main.state

import com.brarovan.mmh.feature.main.MainActivity
import r6.e_2

/**
 * Starts the sync first, then dismisses the stored dialog and ignores the invoke argument.
 */
class SyncAndDismissAction(
    private val dialog: e_2,
    private val activity: MainActivity,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        activity.run {
            syncActivityLauncher.launchSync()
        }
        dialog.dismiss()
    }
}
