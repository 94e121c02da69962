/*
 * Completes the builder from RetrofitBuilderFactory with the OkHttp client and base URL, then
 * builds it; the passed builder itself is mutated.
 */
package network.di

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class RetrofitProvider : dagger.internal.Provider<Retrofit> {
    companion object {
        @JvmStatic
        fun buildRetrofit(
            module: NetworkModule,
            builder: Retrofit.Builder,
            okHttpClient: OkHttpClient,
            baseUrl: String
        ): Retrofit {
            // Client and base URL must both be set before build().
            builder.client(okHttpClient)
            // Throws IllegalArgumentException for a string that is not an HTTP(S) URL.
            builder.baseUrl(baseUrl)
            return builder.build()
        }
    }
}
