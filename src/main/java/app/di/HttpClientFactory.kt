package di

import ax.n_2
import ax.y_2

class HttpClientFactory : () -> y_2 {
    /**
     * Each call creates a new pool, interceptor and client. DEFAULT caches none of them.
     */
    override fun invoke(): y_2 {
        val interceptor = RequestInterceptor()

        val pool = n_2()
        synchronized(pool) { }
        pool.f()

        val builder = y_2.a_2()
        builder.a = pool
        builder.d.add(interceptor)
        return y_2(builder)
    }

    companion object {
        @JvmField
        val DEFAULT: HttpClientFactory = HttpClientFactory()
    }
}
