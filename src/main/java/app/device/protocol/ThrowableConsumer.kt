/*
 * Adapts a nullable-error lambda to an RxJava Consumer, always passing it a non-null error.
 */
package app.device.protocol

import io.reactivex.functions.Consumer

class ThrowableConsumer<T>(
    private val handler: (Throwable?) -> Unit
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handler(t)
    }
}
