package ble.connection

import app.connection.FindDevicesCallback
import ps.k_2
import sr.e_2

class ScanResultConsumer<T>(
    private val manager: BleConnectionManager,
    private val consumer: FindDevicesCallback
) : e_2<T> {
    override fun accept(t: T) {
        // Unchecked cast: a non-List value throws ClassCastException before logging or the
        // callback.
        t as List<*>
        manager.log(
            BleConnectionManager.LogCategory.SCANNING,
            "startScan",
            "Scan result with ${t.size} devices"
        )
        consumer(k_2.success(t))
    }
}
