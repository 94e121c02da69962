/*
 * A callback that passes a delivered Result, value or exception, straight into the wrapped
 * continuation, as used by ContinuationBridge.
 */
package app.connection

import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class ResumeContinuationHandler<T>(
    private val continuation: CancellableContinuation<T>
) : (Result<T>) -> Unit {

    override fun invoke(p1: Result<T>) {
        continuation.resumeWith(p1)
    }
}
