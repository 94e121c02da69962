/*
 * Turns a non-null throwable into a failure Result for the callback; null is dropped.
 */
package app.ble

internal class FailureResultMapper(
    private val callback: (Result<Unit>) -> Unit,
) : (Throwable?) -> Unit {

    override fun invoke(value: Throwable?) {
        value?.let {
            callback(Result.failure(value))
        }
    }
}
