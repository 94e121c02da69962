/*
 * Connects a meter and returns its DeviceSession, either through the companion-device connect or
 * by scanning and then connecting to what the scan found. connectToAvailableDevice picks the path
 * from the OS level and a stored flag, and both paths wrap MeterStorage callbacks as suspending
 * calls. A successful connect is kept in connectedDevice, which pendingSync exposes. An error
 * reported on a session from connectToAvailableDevice clears it, and so does rememberDevice.
 */
package app.connection

import android.app.Activity
import app.glucose.sync.DeviceSession
import app.bravemex.BraveMexManager
import app.meter.MeterStorage
import app.repository.DeviceRepository
import model.ConnectRequest
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class DeviceConnector(
    internal val bluetooth: MeterStorage,
    private val storage: DeviceRepository,
    private val logger: BraveMexManager
) {

    @Throws(DeviceNotFoundException::class)
    suspend fun connectAsCompanionDevice(
        activity: Activity,
        showScanUI: Boolean,
        scanTimeMs: Long
    ): DeviceSession {
        // Any exception is rethrown as DeviceNotFoundException, including the timeout after
        // scanTimeMs and a failed connect result.
        return try {
            withTimeout(scanTimeMs) {
                suspendCancellableCoroutine { continuation ->
                    bluetooth.connect(activity, showScanUI) {
                        if (it.isSuccess) {
                            // The session is stored before resuming, so connectedDevice is already
                            // set when the caller continues.
                            connectedDevice = it.getOrNull()
                        }
                        continuation.resumeWith(it)
                    }
                }
            }
        } catch (t: Exception) {
            throw DeviceNotFoundException()
        }
    }

    @Throws(DeviceNotFoundException::class)
    suspend fun connectAsRegularDevice(showScanUI: Boolean, scanTimeMs: Long): DeviceSession {
        // Resumes on the first scan result holding at least one device and stops the scan first; a
        // scan error also stops the scan and fails with DeviceNotFoundException.
        val devices = suspendCoroutine<List<ConnectRequest>> { continuation ->
            bluetooth.scanForDevices({
                if (it.getOrNull()?.isNotEmpty() == true) {
                    bluetooth.stopScan()
                    continuation.resume(it.getOrNull()!!)
                }
                if (it.exceptionOrNull() != null) {
                    bluetooth.stopScan()
                    continuation.resumeWithException(DeviceNotFoundException())
                }
            }, scanTimeMs)
        }
        if (devices.isEmpty()) {
            throw DeviceNotFoundException()
        }
        // Only the first device found is used; with two meters in range, the second is ignored.
        val device = devices.first()
        // An unknown device is only accepted when the scan UI is allowed
        if (!storage.isAddressKnown(device.address) && !showScanUI) {
            throw DeviceNotFoundException()
        }

        return suspendCoroutine { continuation ->
            bluetooth.connect(device, onComplete = {
                if (it.isSuccess) {
                    connectedDevice = it.getOrNull()
                }
                continuation.resumeWith(it)
            })
        }
    }

    @Throws(DeviceNotFoundException::class)
    suspend fun connectToAvailableDevice(activity: Activity, showScanUI: Boolean, scanTimeMs: Long) : DeviceSession {
        val connection = if (!shouldUseCompanionDevice()) {
            BraveMexManager.logDebug("DeviceConnector", "connectToAvailableDevice as Regular Device")
            connectAsRegularDevice(
                showScanUI = showScanUI,
                scanTimeMs = scanTimeMs
            )
        } else {
            BraveMexManager.logDebug("DeviceConnector", "connectToAvailableDevice as Companion Device")
            connectAsCompanionDevice(
                activity = activity,
                showScanUI = showScanUI,
                scanTimeMs = scanTimeMs
            )
        }

        // Clears the kept session once the meter reports an error, so pendingSync stops returning
        // a meter that failed.
        connection.onError {
            connectedDevice = null
        }
        return connection
    }


    /**
     * Set by a successful connect on either path and read through pendingSync.
     */
    var connectedDevice: DeviceSession? = null

    /**
     * The meter being synced, if any.
     */
    val pendingSync: DeviceSession? get() = connectedDevice

    /**
     * The stored pairings: what is kept per serial number and MAC, and the companion devices.
     */
    val deviceManager get() = bluetooth.deviceManager

    val permissionChecker get() = bluetooth.permissionChecker

    fun rememberDevice(connectedDevice: DeviceSession) {
        // A failure while saving the device is swallowed, and connectedDevice is cleared either
        // way.
        kotlin.runCatching {
            bluetooth.saveDevice(connectedDevice)
        }
        this.connectedDevice = null
    }

    /**
     * True only on Android O (API 26) or later when the SHOULD_USE_COMPANION_DEVICE preference is
     * set; a missing preference counts as false.
     */
    private fun shouldUseCompanionDevice() =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && storage.sharedPreferences.getBoolean("SHOULD_USE_COMPANION_DEVICE", false)

}
