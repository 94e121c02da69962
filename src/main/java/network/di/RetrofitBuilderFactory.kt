package network.di

import dy.a
import retrofit2.Converter
import retrofit2.Retrofit

abstract class RetrofitBuilderFactory : sj.b_2<i0_2.b_2> {
    companion object {
        @JvmStatic
        fun createRetrofitBuilder(
            module: NetworkModule,
            converterFactory: Converter.Factory,
        ): Retrofit.Builder {
            // A new builder with only the converter factory registered; callers set the rest.
            return Retrofit.Builder().apply {
                a(converterFactory)
            }
        }
    }
}
