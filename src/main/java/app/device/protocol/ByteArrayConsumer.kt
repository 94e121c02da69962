package app.device.protocol

import sr.e_2

/**
 * The received bytes are ignored; only that a write completed matters.
 */
class ByteArrayConsumer<T>(
    private val handler: (Throwable?) -> Unit
) : e_2<ByteArray> {

    override fun accept(t: ByteArray) {
        // A successful write reports no error
        handler(null)
    }
}
