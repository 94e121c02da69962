package app.network.di

import kotlinx.serialization.json.Json
import network.di.JsonSettings
import network.di.NetworkModule
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The JSON converter of every Retrofit, with the settings of JsonSettings.
 */
object ConverterFactoryProvider {
    @JvmStatic
    fun create(module: NetworkModule): Converter.Factory =
        Json(builderAction = JsonSettings).asConverterFactory("application/json".toMediaType())
}
