package network.di

import ax.y_2
import dy.i0_2

abstract class RetrofitProvider : sj.b_2<i0_2> {
    companion object {
        @JvmStatic
        fun buildRetrofit(
            module: NetworkModule,
            builder: i0_2.b_2,
            okHttpClient: y_2,
            baseUrl: String
        ): i0_2 {
            // Client and base URL must both be set before c() builds.
            builder.b = okHttpClient
            builder.b(baseUrl)
            return builder.c()
        }
    }
}
