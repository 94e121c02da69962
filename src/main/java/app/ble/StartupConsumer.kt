/*
 * Consumer of a Disposable that, on each call, writes ReadRecordCommand(0) to the client and drops
 * any write error.
 */
package app.ble

import app.device.commands.ReadRecordCommand

internal class StartupConsumer(
    private val client: MeasurementDevice,
) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    override fun accept(connection: io.reactivex.disposables.Disposable) {
        client.writeCommand(ReadRecordCommand(0), NoOpErrorHandler)
    }
}
