/*
 * Bridges companion device pairing callbacks to an activity. A found device launches the system
 * chooser, and a failure goes to the supplied handler.
 */
package app.companion

import android.app.Activity
import android.companion.CompanionDeviceManager
import android.content.IntentSender
import com.brarovan.sdk.connection.CompanionDevicePairingException

internal class CompanionPairingCallback(private val activity: Activity, val failureHandler: (Throwable) -> Unit) :
    CompanionDeviceManager.Callback() {

    companion object {
        const val REQUEST_CODE = 100
    }

    override fun onDeviceFound(chooserLauncher: IntentSender) {
        activity.startIntentSenderForResult(chooserLauncher, REQUEST_CODE, null, 0, 0, 0)
    }

    override fun onFailure(error: CharSequence?) {
        // A null error becomes the message "null" because toString is called on the nullable
        // value.
        failureHandler(CompanionDevicePairingException(error.toString()))
    }
}
