/*
 * Cancels the wrapped OkHttp call whenever it is invoked, ignoring the cause.
 */
package app.network.tradein

import okhttp3.Call

internal class CallCancelHandler(private val call: Call) : Function1<Throwable, Unit> {
    override fun invoke(cause: Throwable) {
        call.cancel()
    }
}
