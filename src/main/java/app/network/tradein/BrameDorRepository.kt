/*
 * Fetches the trade-up text with a GET request and suspends until BrameDorCallback resumes with
 * the body or an exception.
 */
package app.network.tradein

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

class BrameDorRepository(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String
) {

    suspend fun fetchBrameDor(): String {
        // baseUrl is joined without a separator, so it must end with its own slash.
        val request = Request.Builder()
            .url(baseUrl + "trade-up-no-strips")
            .build()
        val call = okHttpClient.newCall(request)
        return suspendCancellableCoroutine { cont ->
            call.enqueue(BrameDorCallback(cont, call))
        }
    }

    companion object
}
