/*
 * Signals the currently supplied listener, if any, whenever data begins with a fixed header; the
 * data's content is ignored.
 */
package app.device.parser

import app.glucose.sync.RecordFilter

class TriggerParser(private val listener: () -> (() -> Unit)?) : RecordFilter() {
    override fun accepts(data: String) = data.startsWith("7B012001104499")
    override fun handle(data: String) {
        listener.invoke()?.invoke()
    }
}
