/*
 * Concatenates one flushed buffer of hex chunks into a single response.
 */
package app.device.protocol

object ListJoiner : io.reactivex.functions.Function<List<Any?>, String> {
    override fun apply(list: List<Any?>): String {
        return list.joinToString("")
    }
}
