package app.meter.ble

import app.meter.bluetooth.BluetoothStateChecker
import com.brarovan.mmh.feature.sync.BluetoothDisabledException
import com.polidea.rxandroidble2.RxBleClient

/**
 * The BLE client that meters are scanned for and connected through, with the checks that must
 * pass first.
 */
class MeterScanner(val bleClient: RxBleClient, private val bluetoothStateChecker: BluetoothStateChecker) {

    /**
     * Whether the runtime permissions that scanning and connecting need are granted.
     */
    fun hasPermissions(): Boolean =
        bleClient.isScanRuntimePermissionGranted && bleClient.isConnectRuntimePermissionGranted

    @Throws(BluetoothDisabledException::class)
    fun checkBluetooth() {
        if (!bluetoothStateChecker.isEnabled()) throw BluetoothDisabledException()
    }
}
