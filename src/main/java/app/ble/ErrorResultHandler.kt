/*
 * Delivers the error as a failure Result to completionListener, if one is set.
 */
package app.ble

internal class ErrorResultHandler(
    private val client: MeasurementDevice,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        client.completionListener?.invoke(
            Result.failure(error)
        )
    }
}
