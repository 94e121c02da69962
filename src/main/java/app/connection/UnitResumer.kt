/*
 * Passes a Unit Result directly to its continuation, so a failure is rethrown where the caller
 * suspended.
 */
package app.connection

import kotlinx.coroutines.CancellableContinuation

class UnitResumer(private val continuation: CancellableContinuation<Unit>) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        continuation.resumeWith(result)
    }
}
