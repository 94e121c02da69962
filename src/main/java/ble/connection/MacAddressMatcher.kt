/*
 * Matches sessions whose address equals the given string exactly, case included; used with
 * removeAll.
 */
package ble.connection

import app.glucose.sync.DeviceSession

class MacAddressMatcher(private val address: String) : (DeviceSession) -> Boolean {
    override fun invoke(connection: DeviceSession): Boolean {
        return connection.getAddress() == address
    }
}
