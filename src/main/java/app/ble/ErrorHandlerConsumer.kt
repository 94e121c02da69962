package app.ble

internal class ErrorHandlerConsumer(
    private val client: MeasurementDevice,
) : sr.e_2<Throwable> {

    override fun accept(error: Throwable) {
        client.errorListener?.invoke(error)
        // Reconnects after every error, only after the listener has been told.
        client.connect()
    }
}
