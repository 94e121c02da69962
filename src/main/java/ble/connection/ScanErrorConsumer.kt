package ble.connection

import app.connection.FindDevicesCallback
import logging.LogLevel
import ps.k_2
import sr.e_2

class ScanErrorConsumer<T>(
    private val manager: BleConnectionManager,
    private val consumer: FindDevicesCallback
) : e_2<T> {
    override fun accept(t: T) {
        t as Throwable
        manager.log(
            BleConnectionManager.LogCategory.SCANNING,
            LogLevel.ERROR,
            "startScan",
            "Scan error: $t"
        )
        // The error is logged first, then reaches the callback as a failed k_2.
        consumer(k_2.failure(t))
    }
}
