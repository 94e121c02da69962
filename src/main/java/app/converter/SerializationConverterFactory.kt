/*
 * Retrofit converter factory that builds request and response converters for any reflected Type.
 * It looks up the kotlinx serializer for that type in the Json format's serializers module, then
 * pairs it with the shared format and, for requests, the media type.
 */
package app.converter

import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerializationConverterFactory(
    private val mediaType: MediaType,
    private val format: SerializationFormat.StringSerializationFormat
) : Converter.Factory() {
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? {
      // kotlinx throws when the type has no serializer, so this method either throws or returns a
      // converter and never returns null.
      val serializer = format.json.serializersModule.serializer(type)
      return RequestBodyConverter(mediaType, serializer, format)
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
      val loader = format.json.serializersModule.serializer(type)
      return ResponseBodyConverter(loader, format)
  }
}
