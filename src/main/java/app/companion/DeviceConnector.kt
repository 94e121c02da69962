package app.companion

import bs.j0_2
import ni.s0_2

/**
 * Connection, scanning and stored-device operations for supported meters.
 */
interface DeviceConnector {
    fun connect(macAddress: String, options: s0_2?): j0_2<*, *>
    fun scanDevices(): j0_2<*, *>
    fun removeDevice(serial: String)
    fun saveDevice(macAddress: String?)
    fun clearCache()
}
