/*
 * Bridges an asynchronous OkHttp call to a coroutine. The body text of the response resumes the
 * continuation, and an I/O failure resumes it with that exception.
 */
package app.network.tradein

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

internal class BrameDorCallback(
    private val cont: CancellableContinuation<String>,
    private val call: Call
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // Any status code resumes with its body. The !! throws when the response has no body.
        val responseBody = response.body!!.string()
        val cancelHandler = CallCancelHandler(this.call)
        // If the coroutine is cancelled before this resume takes effect, the handler cancels the
        // call.
        cont.resume(responseBody, cancelHandler)
    }

    override fun onFailure(call: Call, e: IOException) {
        cont.resumeWithException(e)
    }
}
