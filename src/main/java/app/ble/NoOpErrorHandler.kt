/*
 * Error callback that discards any Throwable it receives without action.
 */
package app.ble

internal object NoOpErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
    }
}
