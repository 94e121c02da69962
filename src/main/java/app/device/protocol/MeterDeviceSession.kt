package app.device.protocol

/**
 * Forwards each throwable unchanged to the wrapped callback.
 */
class ErrorCallback(private val callback: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback.invoke(throwable)
    }
}
