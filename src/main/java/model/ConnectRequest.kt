package model

/**
 * A supported meter found by a scan: its advertised (or stored) name, which may be unknown, and
 * its MAC address.
 */
data class ConnectRequest(val name: String?, val address: String)
