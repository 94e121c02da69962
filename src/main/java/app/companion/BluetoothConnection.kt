/*
 * Pairs a MAC address with an optional connection subscription handle.
 */
package app.companion

import io.reactivex.disposables.Disposable

internal data class BluetoothConnection(val macAddress: String, val connection: Disposable?)
