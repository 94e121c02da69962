/*
 * Gates the start of SyncActivity behind a chain of checks: the runtime Bluetooth permissions on
 * Android 12 and later, then an enabled Bluetooth adapter, then location services. launchSync
 * walks that chain, and at the first condition that is not met it shows a dialog or makes a
 * request instead of going on. When both permissions are granted, showBluetoothRationale calls
 * launchSync again, so every check runs again from the top. Each call builds its dialogs fresh
 * against activity, and every decision is logged through logger under one tag.
 */
package app.sync.callbacks

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.background.BaseActivity as DatabaseDumpManager
import app.bravemex.BraveMexManager
import app.bravemex.logDebug
import com.brarovan.mmh.feature.sync.SyncActivity
import com.mymojohealth.app.R
import contracts.StartForResultContract
import dialogs.DialogBuilder
import location.LocationStatus
import permissions.PermissionRequester
import permissions.PermissionType
import androidx.activity.result.*
import i.o

class SyncActivityLauncher(
    val activity: DatabaseDumpManager,
    val bluetoothPermissionManager: PermissionRequester<PermissionType.BluetoothScanPermission>,
    val locationPermissionManager: PermissionRequester<PermissionType.BluetoothConnectPermission>,
    val logger: BraveMexManager
) {
    companion object {
        private const val TAG = "SyncActivityLauncher"
    }

    /**
     * Built once when the launcher is constructed, from a BluetoothEnableResult that holds this
     * launcher and the activity, and a StartForResultContract. The cast lets launchSync pass it
     * the enable-Bluetooth Intent.
     */
    private val enableBluetoothLauncher =
        activity.o(BluetoothEnableResult(this, activity), StartForResultContract()) as androidx.activity.result.ActivityResultLauncher<Any?>

    /**
     * Reached when a permission comes back PermanentlyDenied, where asking again does not help;
     * the way out is the app's details screen in system settings.
     */
    private fun showSettingsDialog() {
        val dialog = DialogBuilder(activity)
        dialog.title(R.string.permission_title)
        dialog.message(R.string.bluetooth_scan_connect_denied_prompt_message)
        dialog.positiveButton(R.string.open_settings
        ) {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: URI tells the details screen which app to open.
            settingsIntent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(settingsIntent)
            logger.logDebug(TAG,  "SyncActivityLauncher: user navigated to App info to allow Bluetooth")
        }
        dialog.negativeButton(R.string.not_now
        ) {
            dialog.dismiss()
            logger.logDebug(TAG, "SyncActivityLauncher: user declined allowing Bluetooth")
        }
        dialog.show()
    }

    fun launchSync() {
        val continueLaunch = if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.S
        ) {
            // Android 12 (API 31, VERSION_CODES.S) added the runtime Bluetooth scan and connect
            // permissions, so both requesters are checked only there. Older versions go straight
            // to the adapter check.
            bluetoothPermissionManager.isGranted() && locationPermissionManager.isGranted()
        } else {
            true
        }

        if (continueLaunch) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // A null default adapter, as on hardware without Bluetooth, counts as disabled and
            // leads to the enable request.
            val isEnabled = adapter != null && adapter.isEnabled
            if (isEnabled) {
                val locationManager = activity.getSystemService("location") as LocationManager
                // From API 28 on, the single LocationStatus.Api28 check decides. Before that,
                // location counts as on if either provider is on. Example: network off and gps on
                // gives true && false, so locationNotEnabled is false and SyncActivity starts.
                val locationNotEnabled =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        !LocationStatus.Api28.isEnabled(locationManager)
                    } else {
                        !locationManager.isProviderEnabled("network") &&
                                !locationManager.isProviderEnabled("gps")
                    }
                // Nothing here resumes the launch after the user comes back from settings;
                // launchSync has to be called again.
                if (locationNotEnabled) {
                    // Direct users to turn on location services
                    val dialog = DialogBuilder(activity)
                    dialog.title(R.string.location_services_popup_title)
                    dialog.message(R.string.location_services_popup_message)
                    dialog.negativeButton(R.string.cancel_button_text
                    ) {
                        dialog.dismiss()
                        logger.logDebug(
                            TAG,
                            "SyncActivityLauncher: user declined allowing Location"
                        )
                    }
                    dialog.positiveButton(R.string.location_services_settings_button
                    ) {
                        val locationSettingsIntent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(locationSettingsIntent)
                        logger.logDebug(
                            TAG,
                            "SyncActivityLauncher: user navigated to Settings to allow Location"
                        )
                    }
                    dialog.show()

                    logger.logDebug(
                        TAG,
                        "SyncActivityLauncher: requesting Location permission"
                    )
                } else {
                    // Reached only when every check has passed.
                    val syncIntent = Intent(activity, SyncActivity::class.java)
                    activity.startActivity(syncIntent)
                }
            } else {
                val enabledIntent =
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // launchSync returns right after this and does not wait for the user's answer.
                enableBluetoothLauncher.launch(enabledIntent)
                logger.logDebug(
                    TAG,
                    "SyncActivityLauncher: requesting to enable Bluetooth"
                )
            }
        } else {
            // Below API 31, continueLaunch is always true, so this branch runs only on API 31 and
            // later when a permission is missing.
            showBluetoothRationale()
            logger.logDebug(
                TAG,
                "SyncActivityLauncher: requesting Bluetooth permissions"
            )
        }
    }

    private fun showBluetoothRationale() {
        val dialog = DialogBuilder(activity)
        dialog.title(R.string.permission_title)
        dialog.message(R.string.bluetooth_scan_connect_prompt_message)
        dialog.positiveButton(R.string.rationale_understand_button
        ) {
            // Permissions are asked for in sequence: the location requester runs only after the
            // Bluetooth one reports Granted.
            bluetoothPermissionManager.request { outcome ->
                if (outcome == PermissionRequester.PermissionOutcome.Granted) {
                    locationPermissionManager.request { locationOutcome ->
                        when {
                            // A grant reruns launchSync, so the adapter and location checks happen
                            // with the new permissions.
                            locationOutcome == PermissionRequester.PermissionOutcome.Granted -> launchSync()
                            locationOutcome == PermissionRequester.PermissionOutcome.PermanentlyDenied -> showSettingsDialog()
                            // ShowRationale reopens this same dialog for another round. An outcome
                            // that matches none of these branches ends the flow with nothing
                            // shown.
                            locationOutcome is PermissionRequester.PermissionOutcome.ShowRationale ->
                                showBluetoothRationale()
                        }
                    }
                } else if (outcome == PermissionRequester.PermissionOutcome.PermanentlyDenied) {
                    showSettingsDialog()
                } else if (outcome is PermissionRequester.PermissionOutcome.ShowRationale) {
                    showBluetoothRationale()
                }
            }
        }
        dialog.negativeButton(R.string.not_now
        ) {
            dialog.dismiss()
        }
        dialog.show()
    }
}
