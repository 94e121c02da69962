/*
 * Retrofit converter that decodes a ResponseBody into T by handing the body and its deserializer
 * to the shared SerializationFormat.
 */
package app.converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val format: SerializationFormat
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        return format.decode(loader, value)
    }
}
