// Joins dy.i0_2 to retrofit2.Retrofit; on its Builder a = addConverterFactory, b = baseUrl, c = build.
package dy

import retrofit2.Converter
import retrofit2.Retrofit

typealias i0_2 = Retrofit

fun Retrofit.Builder.a(factory: Converter.Factory) = addConverterFactory(factory)

fun Retrofit.Builder.b(baseUrl: String) = baseUrl(baseUrl)

fun Retrofit.Builder.c(): Retrofit = build()
