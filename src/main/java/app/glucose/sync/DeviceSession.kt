/*
 * Minimal device link: connect, read its name and address, and register an error callback.
 */
package app.glucose.sync

interface DeviceSession {
    fun connect()
    fun getName(): String
    fun getAddress(): String
    fun onError(callback: (Throwable) -> Unit)
}
