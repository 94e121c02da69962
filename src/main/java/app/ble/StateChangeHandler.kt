/*
 * Reacts to a StateChange by asking the client to read the changed item, using the change's index.
 */
package app.ble

import app.device.commands.ReadLogCommand
import app.device.commands.ReadRecordCommand
import app.device.state.StateChange

internal class StateChangeHandler(
    private val client: MeasurementDevice,
) : (StateChange) -> Unit {

    override fun invoke(change: StateChange) {
        val index = change.index
        // A LOG change sends ReadLogCommand and a RECORD change sends ReadRecordCommand, e.g.
        // RECORD at index 5 writes ReadRecordCommand(5); write errors are dropped.
        when (change.kind) {
            StateChange.Kind.LOG -> {
                client.writeCommand(ReadLogCommand(index), NoOpErrorHandler)
            }
            StateChange.Kind.RECORD -> {
                client.writeCommand(ReadRecordCommand(index), NoOpErrorHandler)
            }
        }
    }
}
