/*
 * Starts a Retrofit builder with only the given converter factory; RetrofitProvider.buildRetrofit
 * adds the client and base URL before building.
 */
package network.di

import retrofit2.Converter
import retrofit2.Retrofit

abstract class RetrofitBuilderFactory : dagger.internal.Provider<Retrofit.Builder> {
    companion object {
        @JvmStatic
        fun createRetrofitBuilder(
            module: NetworkModule,
            converterFactory: Converter.Factory,
        ): Retrofit.Builder {
            return Retrofit.Builder().apply {
                addConverterFactory(converterFactory)
            }
        }
    }
}
