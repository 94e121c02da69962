package app.meter

import android.app.Activity
import android.bluetooth.BluetoothDevice
import app.glucose.sync.DeviceSession
import app.meter.ble.MeterPairingStore
import app.meter.ble.MeterScanner
import model.ConnectRequest

/**
 * Finds, pairs and connects meters, and keeps what is known about them; each result comes back
 * through a callback.
 */
interface MeterStorage {
    val deviceManager: MeterPairingStore
    val permissionChecker: MeterScanner

    /**
     * Connects the meter paired as a companion device, or lets the user pick a new one in the
     * system chooser when [showScanUI] allows it.
     */
    fun connect(activity: Activity, showScanUI: Boolean, onCallback: (Result<DeviceSession>) -> Unit)

    fun connect(request: ConnectRequest, onComplete: (Result<DeviceSession>) -> Unit)

    /**
     * Connects the meter the user picked in the companion-device chooser.
     */
    fun connect(device: BluetoothDevice)

    /**
     * Reports the supported meters found, or a failure once [scanTimeMs] has passed without one.
     */
    fun scanForDevices(onResult: (Result<List<ConnectRequest>>) -> Unit, scanTimeMs: Long)

    fun stopScan()

    /**
     * Remembers the meter's name for its MAC address, for when it advertises none.
     */
    fun saveDevice(device: DeviceSession)

    /**
     * After an erase: nothing on the meter with this serial number is synced any more.
     */
    fun saveSerialNumber(serialNumber: String)

    /**
     * After an erase: nothing on the meter with this MAC address is synced any more.
     */
    fun saveMacAddress(macAddress: String)

    /**
     * Forgets everything kept about meters.
     */
    fun erase()

    fun disconnect()
}
