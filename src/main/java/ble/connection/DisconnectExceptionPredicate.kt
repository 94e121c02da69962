/*
 * Serves as the onErrorComplete predicate in onSessionReady. On a BleDisconnectedException it
 * drops the meter's sessions and connection and returns true, turning the error into completion;
 * any other error returns false and passes through.
 */
package ble.connection

import app.glucose.sync.GlucoseDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.functions.Predicate

class DisconnectExceptionPredicate<T>(
    private val manager: BleConnectionManager,
    private val connection: GlucoseDevice
) : Predicate<T> {
    override fun test(throwable: T): Boolean {
        val isDisconnected =
            throwable is BleDisconnectedException

        if (isDisconnected) {
            val address = connection.getAddress()
            manager.filters.removeAll(MacAddressMatcher(address))
            manager.connections[address]?.connection?.dispose()
            manager.connections.remove(address)
        }

        return isDisconnected
    }
}
