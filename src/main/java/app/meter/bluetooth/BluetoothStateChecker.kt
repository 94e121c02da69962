package app.meter.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothStateChecker(private val context: Context) {
    /**
     * False also on a device without Bluetooth.
     */
    fun isEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled == true
}
