/*
 * Forwards a callback to getRecordsCount and matches the parameter type of the untyped
 * suspendCancellable.
 */
package app.connection

import app.glucose.sync.ReadingSource

internal class RecordsCountReference(private val source: ReadingSource) : ((Any?) -> Unit) -> Unit {
    override fun invoke(callback: (Any?) -> Unit) {
        source.getRecordsCount(callback)
    }
}
