package ub

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Receives the end of Play's review dialog (PlayCoreDialogWrapperActivity) on [handler] and
 * completes [sink], whatever the result: Play tells no more than that the flow ended. (Play's own
 * receiver is package-private.)
 */
class ReviewResultReceiver(
    handler: Handler,
    private val sink: TaskCompletionSource<Any?>,
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        sink.trySetResult(null)
    }
}
