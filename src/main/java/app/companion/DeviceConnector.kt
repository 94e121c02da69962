/*
 * Contract for scanning, connecting to and persisting BLE devices; scan and connect results come
 * back as untyped observable maps.
 */
package app.companion

import io.reactivex.internal.operators.observable.ObservableMap
import com.polidea.rxandroidble2.Timeout

interface DeviceConnector {
    fun connect(macAddress: String, options: Timeout?): ObservableMap<*, *>
    fun scanDevices(): ObservableMap<*, *>
    fun removeDevice(serial: String)
    fun saveDevice(macAddress: String?)
    fun clearCache()
}
