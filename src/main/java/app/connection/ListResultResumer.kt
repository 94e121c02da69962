/*
 * Passes a list Result directly to its continuation, so a failure is rethrown at the suspension
 * point.
 */
package app.connection

import kotlinx.coroutines.CancellableContinuation

class ListResultResumer(private val continuation: CancellableContinuation<List<RecordItem>>) : (Result<List<RecordItem>>) -> Unit {
    override fun invoke(result: Result<List<RecordItem>>) {
        continuation.resumeWith(result)
    }
}
