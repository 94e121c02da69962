/*
 * Turns a callback-style call into a continuation consumer whose callback resumes that
 * continuation with the delivered Result.
 */
package app.connection

import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class ContinuationBridge<T>(
    private val block: ((Result<T>) -> Unit) -> Unit,
) : (CancellableContinuation<T>) -> Unit {

    override fun invoke(continuation: CancellableContinuation<T>) {
        block(ResumeContinuationHandler(continuation))
    }
}
