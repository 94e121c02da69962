/*
 * Starts a setSetting call on the reading source and resumes a List<RecordItem> continuation
 * through ListResultResumer.
 */
package app.connection

import app.glucose.sync.ReadingSource
import kotlinx.coroutines.CancellableContinuation

internal class ListRequestBridge(private val source: ReadingSource) : (CancellableContinuation<List<RecordItem>>) -> Unit {
    /**
     * This field is always false and is passed as setSetting's second argument.
     */
    private val enabled = false

    override fun invoke(continuation: CancellableContinuation<List<RecordItem>>) {
        val resultResumer = ListResultResumer(continuation)
        source.setSetting(resultResumer, enabled)
    }
}
