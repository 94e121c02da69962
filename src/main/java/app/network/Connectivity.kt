package app.network

import android.net.ConnectivityManager

/** Whether the device has a network, as the store-connection flow asks before it confirms an e-mail. */
class Connectivity(private val connectivityManager: ConnectivityManager) {
    fun isOnline(): Boolean = connectivityManager.activeNetwork != null
}
