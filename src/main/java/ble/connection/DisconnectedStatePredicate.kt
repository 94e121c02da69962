/*
 * Passes only the DISCONNECTED connection state, compared by identity, which holds because enum
 * constants are singletons; the shared instance accepts any type.
 */
package ble.connection

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.functions.Predicate

class DisconnectedStatePredicate<T> : Predicate<T> {
    override fun test(connectionState: T): Boolean {
        return connectionState === RxBleConnection.RxBleConnectionState.DISCONNECTED
    }

    companion object {
        val instance: DisconnectedStatePredicate<Any> = DisconnectedStatePredicate()
    }
}
