/*
 * Runs for each DISCONNECTED state in onSessionReady: it removes the meter's sessions from
 * filters, disposes and unregisters its connection, and returns an empty Completable, so the step
 * completes at once.
 */
package ble.connection

import app.glucose.sync.GlucoseDevice
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.functions.Function

class DisconnectOnStateAction<T, R>(
    private val manager: BleConnectionManager,
    private val connection: GlucoseDevice
) : Function<T, R> {
    override fun apply(connectionState: T): R {
        val address = connection.getAddress()
        manager.filters.removeAll(MacAddressMatcher(address))
        manager.connections[address]?.connection?.dispose()
        manager.connections.remove(address)
        return CompletableEmpty.INSTANCE as R
    }
}
