package app.device.protocol

import sr.f_2

class FunctionAdapter(
    private val handler: (Any?) -> Any?
) : f_2<Any?, Any?> {

    /**
     * Passes each value straight to handler and returns its result unchanged.
     */
    override fun apply(o: Any?): Any? {
        return handler(o)
    }
}
