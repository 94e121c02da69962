package app.companion

import rr.c_2

/**
 * Pairs a MAC address with its connection, which may be null.
 */
internal data class BluetoothConnection(val macAddress: String, val connection: c_2?)
