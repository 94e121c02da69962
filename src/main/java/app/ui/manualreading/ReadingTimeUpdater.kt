package app.ui.manualreading

import androidx.compose.runtime.MutableState
import java.time.ZonedDateTime

/**
 * ReadingTimeUpdater: Stores the chosen time in [timeState].
 */
class ReadingTimeUpdater(private val timeState: MutableState<ZonedDateTime>) : (ZonedDateTime) -> Unit {
    override fun invoke(time: ZonedDateTime) {
        // The chosen time replaces the previous one as given, zone included.
        timeState.value = time
    }
}
