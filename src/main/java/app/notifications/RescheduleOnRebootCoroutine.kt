package app.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Alarms do not survive a reboot: this sets those of the enabled custom reminders and of the
 * default reminder again.
 */
class RescheduleOnRebootCoroutine(private val helper: NotificationHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        helper.remindersScheduler.scheduleAllEnabledCustomReminders()
        helper.remindersScheduler.checkLastReadingAndScheduleDefaultReminder()
    }
}
