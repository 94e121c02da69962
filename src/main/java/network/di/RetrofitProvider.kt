package network.di

import ax.y_2
import dy.b
import dy.c
import dy.i0_2
import retrofit2.Retrofit

abstract class RetrofitProvider : dagger.internal.Provider<i0_2> {
    companion object {
        @JvmStatic
        fun buildRetrofit(
            module: NetworkModule,
            builder: Retrofit.Builder,
            okHttpClient: y_2,
            baseUrl: String
        ): i0_2 {
            // Client and base URL must both be set before c() builds.
            builder.client(okHttpClient)
            builder.b(baseUrl)
            return builder.c()
        }
    }
}
