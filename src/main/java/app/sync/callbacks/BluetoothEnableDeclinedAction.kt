/*
 * Logs through the launcher's logger that the user declined to turn on Bluetooth, after closing
 * the dialog that made the offer.
 */
package app.sync.callbacks

import app.bravemex.logDebug
import dialogs.DialogBuilder

class BluetoothEnableDeclinedAction(
    private val dialog: DialogBuilder,
    private val launcher: SyncActivityLauncher
) : (DialogBuilder) -> Unit {
    /**
     * The dialog passed in is ignored; the one given to the constructor is the one dismissed.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        dialog.dismiss()
        launcher.logger.logDebug(
            "SyncActivityLauncher",
            "SyncActivityLauncher: user declined enabling Bluetooth"
        )
    }
}
