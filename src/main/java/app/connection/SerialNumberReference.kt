/*
 * Forwards a callback to getSerialNumber and matches the parameter type of the untyped
 * suspendCancellable.
 */
package app.connection

import app.glucose.sync.ReadingSource

internal class SerialNumberReference(private val source: ReadingSource) : ((Any?) -> Unit) -> Unit {
    override fun invoke(callback: (Any?) -> Unit) {
        source.getSerialNumber(callback)
    }
}
