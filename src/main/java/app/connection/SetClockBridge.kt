/*
 * Sets the meter's date and time from the given Calendar and resumes the continuation when the
 * source's callback returns a Result.
 */
package app.connection

import app.glucose.sync.ReadingSource
import java.util.Calendar
import kotlinx.coroutines.CancellableContinuation

internal class SetClockBridge(
    private val source: ReadingSource,
    private val calendar: Calendar
) : (CancellableContinuation<Unit>) -> Unit {

    /**
     * A failure passed to the resumer is rethrown in the suspended caller.
     */
    override fun invoke(continuation: CancellableContinuation<Unit>) {
        val resumer = UnitResumer(continuation)
        source.setDateTime(calendar, resumer)
    }
}
