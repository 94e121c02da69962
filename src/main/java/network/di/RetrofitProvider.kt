package network.di

import ax.y_2
import retrofit2.Retrofit

abstract class RetrofitProvider : dagger.internal.Provider<Retrofit> {
    companion object {
        @JvmStatic
        fun buildRetrofit(
            module: NetworkModule,
            builder: Retrofit.Builder,
            okHttpClient: y_2,
            baseUrl: String
        ): Retrofit {
            // Client and base URL must both be set before build().
            builder.client(okHttpClient)
            builder.baseUrl(baseUrl)
            return builder.build()
        }
    }
}
