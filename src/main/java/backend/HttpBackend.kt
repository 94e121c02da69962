// datatransport's CCT upload backend as R8 left it (the served CctTransportBackend keeps its request and
// reply types package-private): what app.bridge.SwitchDelegate's merged upload reads.
package backend

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import java.net.URL

class HttpBackend(val encoder: Encoder, val readTimeout: Int) {
    class Encoder(val fields: Fields)

    class Fields(
        val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
        val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
        val fallbackEncoder: ObjectEncoder<Any>,
        val ignoreNullValues: Boolean,
    )

    class Request(val url: URL, val body: Any, val apiKey: String?)

    /** [code] of the reply, the redirect's location, and the delay before the next upload. */
    class Response(val code: Int, val redirect: URL?, val nextRequestMillis: Long)
}
