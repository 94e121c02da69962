package app.network.interceptor

import app.config.UrlAcquirer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import sv.u_2
import kotlinx.coroutines.runBlocking

class HostChangingInterceptor
(private val hostResolver: UrlAcquirer) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestHost =
            u_2.q0(
                "...",
                request.url.h()
            )
        // runBlocking holds the OkHttp thread until acquire returns. A null result or an
        // unparsable URL keeps the original host.
        val newUrl = runBlocking {
            hostResolver.acquire(requestHost)?.toHttpUrlOrNull()
        } ?: request.url

        // Only the host is taken from the resolved URL. Scheme, port, path and query stay as in
        // the original request.
        val newRequest = request.newBuilder()
            .url(
                request.url.newBuilder()
                    .host(newUrl.host)
                    .build()
            ).build()

        return chain.proceed(newRequest)
    }

    companion object
}
