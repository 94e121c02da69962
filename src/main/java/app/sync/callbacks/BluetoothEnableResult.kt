package app.sync.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bravemex.BraveMexManager
import com.mymojohealth.app.R
import dialogs.DialogBuilder

/**
 * The answer to the request to turn Bluetooth on: with Bluetooth on the launch goes on, otherwise
 * the user is told why it is needed and may be asked again.
 */
class BluetoothEnableResult(
    private val launcher: SyncActivityLauncher,
    private val activity: Activity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val enabled = result.resultCode == Activity.RESULT_OK
        if (enabled) {
            launcher.launchSync()
        } else {
            val dialog = DialogBuilder(activity)
            dialog.title(R.string.permission_title)
            dialog.message(R.string.bluetooth_prompt_message)
            dialog.positiveButton(R.string.rationale_understand_button, click = SyncLaunchRetryAction(launcher))
            dialog.negativeButton(R.string.not_now, click = BluetoothEnableDeclinedAction(dialog, launcher))
            dialog.show()
        }
        BraveMexManager.log("SyncActivityLauncher", "SyncActivityLauncher: Bluetooth was " + (if (enabled) "" else "not ") + "enabled by user")
    }
}
