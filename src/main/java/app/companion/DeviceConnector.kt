package app.companion

import io.reactivex.internal.operators.observable.ObservableMap
import ni.s0_2

/**
 * Connection, scanning and stored-device operations for supported meters.
 */
interface DeviceConnector {
    fun connect(macAddress: String, options: s0_2?): ObservableMap<*, *>
    fun scanDevices(): ObservableMap<*, *>
    fun removeDevice(serial: String)
    fun saveDevice(macAddress: String?)
    fun clearCache()
}
