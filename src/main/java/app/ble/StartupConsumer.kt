package app.ble

import app.device.commands.ReadRecordCommand

internal class StartupConsumer(
    private val client: MeasurementDevice,
) : io.reactivex.functions.Consumer<rr.c_2> {

    override fun accept(connection: rr.c_2) {
        // Requests record 0 on every connection; write errors are discarded.
        client.writeCommand(ReadRecordCommand(0), NoOpErrorHandler)
    }
}
