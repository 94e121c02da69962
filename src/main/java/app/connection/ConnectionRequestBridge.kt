/*
 * Starts a setMode call on the reading source and resumes the caller's continuation through a
 * RecordsListResumeHandler.
 */
package app.connection

import app.glucose.sync.ReadingSource
import kotlinx.coroutines.CancellableContinuation

internal class ConnectionRequestBridge(private val source: ReadingSource) : (CancellableContinuation<Any?>) -> Unit {
    /**
     * This field is always false and is passed as setMode's second argument.
     */
    private val enabled = false

    override fun invoke(continuation: CancellableContinuation<Any?>) {
        val resumeHandler = RecordsListResumeHandler(continuation)
        source.setMode(resumeHandler, enabled)
    }
}
