package app.device.protocol

import io.reactivex.functions.Consumer

/**
 * The received bytes are ignored; only that a write completed matters.
 */
class ByteArrayConsumer<T>(
    private val handler: (Throwable?) -> Unit
) : Consumer<ByteArray> {

    override fun accept(t: ByteArray) {
        // A successful write reports no error
        handler(null)
    }
}
