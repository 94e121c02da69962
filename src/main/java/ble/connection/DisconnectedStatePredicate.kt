package ble.connection

import ni.o0_2
import sr.g_2

class DisconnectedStatePredicate<T> : g_2<T> {
    override fun test(connectionState: T): Boolean {
        // Reference comparison with the constant; any other value, including null, fails.
        return connectionState === o0_2.a_2.DISCONNECTED
    }

    companion object {
        val instance: DisconnectedStatePredicate<Any> = DisconnectedStatePredicate()
    }
}
