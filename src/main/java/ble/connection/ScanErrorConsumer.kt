package ble.connection

import app.connection.FindDevicesCallback
import logging.LogLevel
import io.reactivex.functions.Consumer

class ScanErrorConsumer<T>(
    private val manager: BleConnectionManager,
    private val consumer: FindDevicesCallback
) : Consumer<T> {
    override fun accept(t: T) {
        t as Throwable
        manager.log(
            BleConnectionManager.LogCategory.SCANNING,
            LogLevel.ERROR,
            "startScan",
            "Scan error: $t"
        )
        // The error is logged first, then reaches the callback as a failed Result.
        consumer(Result.failure(t))
    }
}
