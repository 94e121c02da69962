/*
 * Records each HTTP call through a request builder and the response builder it yields. When the
 * BraveMex core has an instance, a numbered RequestBuilderImpl is used; otherwise a ProductMapper
 * is used. The request URL, method and headers are always recorded, and bodies only while
 * recording is active. capture() then returns the builder that logResponse fills with status,
 * duration, headers and an optional body. A network failure is logged as a status-0 response
 * before the exception is rethrown.
 */
package app.network.interceptor

import app.network.FeatureFlags
import app.mapping.ProductMapper
import app.network.RequestBuilderImpl
import app.network.ResponseBuilder
import com.bravemex.core.BraveMexCore
import com.bravemex.core.SDK
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.TreeMap

class BraveMexInterceptor(
    private val config: FeatureFlags
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val logOptions = config.isRecordingActive()

        // A request id is drawn from the shared counter only when a BraveMex instance exists,
        // e.g. "android-7".
        val requestBuilder = when (val instance = BraveMexCore.maybeGetInstance()) {
            null -> ProductMapper()
            else -> {
                val requestId = "android-" + SDK.a.getAndIncrement()
                RequestBuilderImpl(instance, requestId)
            }
        }
        val request = chain.request()

        val builder = requestBuilder
            .setUrl(request.url.toString())
            .setMethod(request.method)
            .setHeaders(headersToMap(request.headers))

        // The flag is read once per call and also decides whether the response body is recorded.
        if (logOptions) {
            var reqBody = ""
            request.body?.let {
                val copy = request.newBuilder().build()
                val buf = Buffer()
                // A read failure leaves the body empty, and a request without a body still records
                // an empty string.
                try {
                    copy.body!!.writeTo(buf)
                    reqBody = buf.readUtf8()
                } catch (e: Exception) {
                }
            }

            builder.setBody(reqBody)
        }

        val responseBuilder = builder.capture()

        try {
            val response = chain.proceed(request)
            logResponse(responseBuilder, response, logBody = logOptions)
            return response
        } catch (e: IOException) {
            // This response is built by hand, so both of its timestamps are zero and its logged
            // duration is 0.
            val failedResponse = Response
                .Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .code(0)
                .message("Failed request")
                .build()
            logResponse(responseBuilder, failedResponse, false)
            throw e
        }
    }

    companion object {
        private fun logResponse(
            responseBuilder: ResponseBuilder, response: Response, logBody: Boolean
        ) {
            responseBuilder.setStatusCode(response.code)
                .setDuration((response.receivedResponseAtMillis - response.sentRequestAtMillis).toDouble())
                .setHeaders(headersToMap(response.headers))

            if (logBody) {
                var resBody = ""
                try {
                    val source = response.body!!.source()
                    source.request(Long.MAX_VALUE) // Load all data into buffer
                    // Reading a clone leaves the buffered bytes in place, so the caller can still
                    // consume the body.
                    resBody = source.buffer.clone().readString(StandardCharsets.UTF_8)
                } catch (e: Exception) {
                }
                responseBuilder.setBody(resBody)
            }

            responseBuilder.capture()
        }

        private fun headersToMap(headers: Headers): HashMap<String, String> {
            val map = HashMap<String, String>()
            // Headers are grouped without regard to case and kept sorted. For example, "Accept: a"
            // and "accept: b" become one entry, "accept" = "a,b".
            TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER).run {
                for (i in 0 until headers.size) {
                    // Keys are stored lowercased, so the returned map holds only lowercase names.
                    val key = headers.name(i).lowercase(Locale.US)
                    getOrPut(key) { ArrayList<String>(2) }.add(headers.value(i))
                }
                for (key in keys) {
                    // wont load the user's authorization
                    if (key.equals("authentication", ignoreCase = true) ||
                        key.equals("authorization", ignoreCase = true)
                    ) {
                        continue
                    }
                    val value = getValue(key).joinToString(",")
                    map[key] = value
                }
            }

            return map
        }
    }
}
