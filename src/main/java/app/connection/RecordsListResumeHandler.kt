/*
 * Resumes a records-list continuation with the delivered Result, success or failure. It is a
 * non-generic counterpart of ResumeContinuationHandler.
 */
package app.connection

import app.records.RecordsListItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class RecordsListResumeHandler(
    private val continuation: CancellableContinuation<List<RecordsListItem>>
) : (Result<List<RecordsListItem>>) -> Unit {
    override fun invoke(p1: Result<List<RecordsListItem>>) {
        continuation.resumeWith(p1)
    }
}
