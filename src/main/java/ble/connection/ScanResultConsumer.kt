/*
 * Success handler for scanForDevices: casts each emission to a List, logs its size and passes the
 * whole list on, while the narrowing to ConnectRequest happens in the callback.
 */
package ble.connection

import app.connection.FindDevicesCallback
import io.reactivex.functions.Consumer

class ScanResultConsumer<T>(
    private val manager: BleConnectionManager,
    private val consumer: FindDevicesCallback
) : Consumer<T> {
    override fun accept(t: T) {
        t as List<*>
        manager.log(
            BleConnectionManager.LogCategory.SCANNING,
            "startScan",
            "Scan result with ${t.size} devices"
        )
        consumer(Result.success(t))
    }
}
