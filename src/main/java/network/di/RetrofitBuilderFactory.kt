package network.di

import dy.i0_2
import dy.j_2

abstract class RetrofitBuilderFactory : sj.b_2<i0_2.b_2> {
    companion object {
        @JvmStatic
        fun createRetrofitBuilder(
            module: NetworkModule,
            converterFactory: j_2.a_2,
        ): i0_2.b_2 {
            // A new builder with only the converter factory registered; callers set the rest.
            return i0_2.b_2().apply {
                a(converterFactory)
            }
        }
    }
}
