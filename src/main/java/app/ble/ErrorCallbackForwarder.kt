/*
 * Sends a non-null error as a failure Result to the owner's serialNumberListener; a null error is
 * ignored.
 */
package app.ble

internal class ErrorCallbackForwarder(
    private val holder: ErrorCallbackHolder,
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        error?.let {
            holder.owner.serialNumberListener?.invoke(Result.failure(error))
        }
    }
}
