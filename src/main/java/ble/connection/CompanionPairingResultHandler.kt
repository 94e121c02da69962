/*
 * Handles the result of reconnecting to an already associated meter. Success is logged and passed
 * to the callback. A failure either starts a fresh companion pairing or is logged as an error and
 * passed on, depending on retryOnFailure.
 */
package ble.connection

import android.app.Activity
import app.connection.ConnectDeviceCallback
import logging.LogLevel

class CompanionPairingResultHandler(
    private val manager: BleConnectionManager,
    private val callback: ConnectDeviceCallback,
    private val retryOnFailure: Boolean,
    private val activity: Activity
) : (Result<Any?>) -> Unit {
    override fun invoke(outcome: Result<Any?>) {
        when (val result = outcome.exceptionOrNull()) {
            // Any result that is not a failure counts as success and goes to the callback.
            null -> {
                manager.log(
                    BleConnectionManager.LogCategory.PAIRING_AS_COMPANION_DEVICE,
                    "pairAsCompanionDevice",
                    "Connected as companion device"
                )
                callback(outcome)
            }
            else -> if (retryOnFailure) {
                manager.log(
                    BleConnectionManager.LogCategory.PAIRING_AS_COMPANION_DEVICE,
                    "pairAsCompanionDevice",
                    "Failed connecting to an already paired device." +
                            " Possible exception: " + result +
                            ". Attempting to pair with a new device."
                )
                // The original failure is not delivered; the same callback later receives the
                // outcome of the chooser path, or DeviceNotFoundException below API 26.
                manager.pairWithNewDevice(activity, callback)
            } else {
                // Without retry the failure is logged and handed to the callback.
                manager.log(
                    BleConnectionManager.LogCategory.PAIRING_AS_COMPANION_DEVICE,
                    LogLevel.ERROR,
                    "pairAsCompanionDevice",
                    "Failed connecting to an already paired device." +
                            " Possible exception: " + result
                )
                callback(outcome)
            }
        }
    }
}
