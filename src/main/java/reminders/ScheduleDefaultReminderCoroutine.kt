/*
 * Wraps the scheduler call as a suspend (CoroutineScope) -> Unit value, so it can be passed as a
 * coroutine block.
 */
package reminders

import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the alarm of the default weekly reminder.
 */
class ScheduleDefaultReminderCoroutine(private val model: NotificationsListViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the call runs in the caller's coroutine.
     */
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        model.reminderScheduler.checkLastReadingAndScheduleDefaultReminder()
    }
}
