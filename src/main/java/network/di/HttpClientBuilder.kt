package network.di

import ax.v_2
import ax.y_2
import config.FeatureFlags
import java.util.concurrent.TimeUnit

abstract class HttpClientBuilder : sj.b_2<y_2.a_2> {
    companion object {
        @JvmStatic
        fun createOkHttpBuilder(
            module: NetworkModule,
            loggingInterceptor: v_2,
            hostInterceptor: v_2,
            braveMexStatusAcquirer: FeatureFlags,
            braveMexInterceptor: v_2
        ): y_2.a_2 {
            return y_2.a_2().apply {
                // Both timeouts are two minutes.
                z = bx.i_2.b(2L, TimeUnit.MINUTES)
                A = bx.i_2.b(2L, TimeUnit.MINUTES)
                // The host interceptor is added before the logging interceptor.
                a(hostInterceptor)
                a(loggingInterceptor)
                // The flag is read once, when the builder is created; later flag changes don't
                // affect it.
                if (braveMexStatusAcquirer.isBraveMexEnabled()) {
                    // added as a network interceptor
                    d.add(braveMexInterceptor)
                }
            }
        }
    }
}
