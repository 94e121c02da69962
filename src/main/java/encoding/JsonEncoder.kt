// The JSON encoder context of firebase-encoders-json, which is package-private there: encodes one
// value with the given encoders into [writer] through the library's public JsonDataEncoderBuilder.
package encoding

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

class JsonEncoder(
    val writer: Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    private val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    private val fallbackEncoder: ObjectEncoder<Any>,
    private val ignoreNullValues: Boolean,
) {
    private lateinit var value: Any

    fun encode(value: Any) {
        this.value = value
    }

    /** Writes the encoded value and flushes the JSON writer (not [writer] itself). */
    @Suppress("UNCHECKED_CAST")
    fun finish() {
        val builder = JsonDataEncoderBuilder()
        objectEncoders.forEach { (type, encoder) -> builder.registerEncoder(type as Class<Any>, encoder as ObjectEncoder<Any>) }
        valueEncoders.forEach { (type, encoder) -> builder.registerEncoder(type as Class<Any>, encoder as ValueEncoder<Any>) }
        builder.registerFallbackEncoder(fallbackEncoder).ignoreNullValues(ignoreNullValues)
        builder.build().encode(value, writer)
    }
}
