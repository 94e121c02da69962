package ble.connection

import com.polidea.rxandroidble2.RxBleConnection
import sr.g_2

class DisconnectedStatePredicate<T> : g_2<T> {
    override fun test(connectionState: T): Boolean {
        // Reference comparison with the constant; any other value, including null, fails.
        return connectionState === RxBleConnection.RxBleConnectionState.DISCONNECTED
    }

    companion object {
        val instance: DisconnectedStatePredicate<Any> = DisconnectedStatePredicate()
    }
}
