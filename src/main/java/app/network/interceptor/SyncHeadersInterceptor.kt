/*
 * Stamps every request with fixed client application and version headers. header() replaces any
 * values the request already carried under those names, so each header appears once.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class SyncHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder().let { builder ->
                builder.header(
                    "X-Client-Application",
                    "MMH-Sync-App-Android"
                )
                builder.header(
                    "X-Client-Version",
                    "1.0.0"
                )
                builder
            }.build()
        )
    }

    companion object
}
