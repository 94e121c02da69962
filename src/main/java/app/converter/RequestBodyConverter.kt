/*
 * Retrofit converter that turns an outgoing value into a RequestBody by passing it, the media type
 * and its serializer to a SerializationFormat.
 */
package app.converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class RequestBodyConverter<T>(
  private val mediaType: MediaType,
  private val saver: SerializationStrategy<T>,
  private val format: SerializationFormat
) : Converter<T, RequestBody> {
  override fun convert(value: T): RequestBody {
    return format.encode(mediaType, saver, value)
  }
}
