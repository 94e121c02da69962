package app.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Runs after the default reminder was shown: sets its alarm again, a week after the last reading.
 */
class ShowDefaultReminderCoroutine(private val helper: NotificationHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        helper.remindersScheduler.checkLastReadingAndScheduleDefaultReminder()
    }
}
