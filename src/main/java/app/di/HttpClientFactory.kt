package di

import ax.f
import ax.n_2
import app.network.interceptor.SyncHeadersInterceptor
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client that AppModule uses for image requests, with its own dispatcher and
 * SyncHeadersInterceptor.
 */
class HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val interceptor = SyncHeadersInterceptor()

        val pool = n_2()
        synchronized(pool) { }
        pool.f()

        val builder = OkHttpClient.Builder()
        builder.dispatcher(pool)
        // As a network interceptor it sees each request that OkHttp actually sends over the
        // network.
        builder.networkInterceptors().add(interceptor)
        return builder.build()
    }

    /**
     * DEFAULT is the shared instance passed as AppModule's call factory.
     */
    companion object {
        @JvmField
        val DEFAULT: HttpClientFactory = HttpClientFactory()
    }
}
