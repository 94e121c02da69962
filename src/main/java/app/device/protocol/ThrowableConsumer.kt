package app.device.protocol

import sr.e_2

class ThrowableConsumer<T>(
    private val handler: (Throwable?) -> Unit
) : e_2<Throwable> {

    /**
     * Always passes a non-null error, so the handler takes its failure path.
     */
    override fun accept(t: Throwable) {
        handler(t)
    }
}
