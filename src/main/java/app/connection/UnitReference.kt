/*
 * Forwards a callback to getUnit, in the shape the untyped suspendCancellable expects.
 */
package app.connection

import app.glucose.sync.ReadingSource

internal class UnitReference(private val source: ReadingSource) : ((Any?) -> Unit) -> Unit {
    override fun invoke(callback: (Any?) -> Unit) {
        source.getUnit(callback)
    }
}
