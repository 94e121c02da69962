/*
 * Forwards a callback to shutdown, in the shape the untyped suspendCancellable expects.
 */
package app.connection

import app.glucose.sync.ReadingSource

internal class ShutdownReference(private val source: ReadingSource) : ((Any?) -> Unit) -> Unit {
    override fun invoke(callback: (Any?) -> Unit) {
        source.shutdown(callback)
    }
}
