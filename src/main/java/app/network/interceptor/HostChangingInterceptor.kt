/*
 * Sends each request to a host chosen by the resolver for the request's service URL. The calling
 * thread is blocked while the resolver is called inside runBlocking.
 */
package app.network.interceptor

import app.network.UrlAcquirer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import kotlinx.coroutines.runBlocking

class HostChangingInterceptor
(private val hostResolver: UrlAcquirer) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The service URL the request was made for, e.g. "https://api.example/".
        val requestHost = request.url.resolve("/")!!.toString()
        val newUrl = runBlocking {
            hostResolver.obtainUrlFor(requestHost)?.toHttpUrlOrNull()
        } ?: request.url

        // Only the host is taken from the resolved URL, while scheme, port, path and query stay as
        // they were. A null or unparsable result keeps the original host.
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
