/*
 * Reports the error to errorListener when one is set, then calls connect on the client.
 */
package app.ble

internal class ErrorHandlerConsumer(
    private val client: MeasurementDevice,
) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        client.errorListener?.invoke(error)
        client.connect()
    }
}
