/*
 * Defines how request and response bodies are serialized, with one string-based implementation
 * backed by kotlinx Json. Decoding reads the whole body as text and parses it. Encoding writes
 * text, picks the byte charset from the media type and makes sure the outgoing content type names
 * a charset.
 */
package app.converter

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

abstract class SerializationFormat {
  abstract fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

  abstract fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T

  abstract val json: StringFormat
  class StringSerializationFormat(
    override val json: Json
  ) : SerializationFormat() {
    override fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T {
      // string() reads the full body and closes it, so the body cannot be read a second time.
      val string = body.string()
      return json.decodeFromString(loader, string)
    }

    override fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
      val string = json.encodeToString(saver, value)

      val charset = contentType.charset() ?: Charsets.UTF_8
      // A media type that already names a charset is kept; otherwise charset=utf-8 is appended, so
      // application/json becomes application/json; charset=utf-8, matching the UTF-8 default
      // chosen above.
      val contentTypeUpdated = contentType.takeIf { it.charset() != null } ?: "$contentType; charset=utf-8".toMediaTypeOrNull()
      val bytes = string.toByteArray(charset)
      return bytes.toRequestBody(contentTypeUpdated)
    }
  }
}
