/*
 * Passes each record whose data starts with "5133" to the action that onAction currently supplies,
 * if it supplies one.
 */
package app.device.records

import app.glucose.sync.RecordFilter

class ActionRecordParser(
    private val onAction: () -> (() -> Unit)?
) : RecordFilter() {

    override fun accepts(data: String) = data.startsWith("5133")

    override fun handle(data: String) {
        // The provider is asked on every record, so a null result silently skips that record.
        onAction.invoke()?.invoke()
    }
}
