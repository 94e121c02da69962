/*
 * Lists four connection states. Only NotVerified carries a config id, and every email field may be
 * null.
 */
package app.readings.model

sealed class ConnectionState {
    data object NotConnected : ConnectionState()

    data class NotVerified(val unverifiedEmail: String?, val shopifyConfigId: Int?) :
        ConnectionState()

    data class ConnectedNotActivated(val email: String?) : ConnectionState()
    data class ConnectedVerified(val email: String?) : ConnectionState()
}
