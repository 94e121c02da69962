/*
 * Adapts a Kotlin lambda to RxJava's Function; apply returns the lambda's result unchanged.
 */
package app.device.protocol

import io.reactivex.functions.Function

class FunctionAdapter(
    private val handler: (Any?) -> Any?
) : Function<Any?, Any?> {

    override fun apply(o: Any?): Any? {
        return handler(o)
    }
}
