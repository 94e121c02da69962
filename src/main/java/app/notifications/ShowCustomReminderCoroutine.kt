package app.notifications

import com.mymojohealth.app.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the notification of one custom reminder, its title as the text, then sets its next alarm.
 * A reminder that is no longer stored shows nothing.
 */
class ShowCustomReminderCoroutine(
    private val helper: NotificationHelper,
    private val reminderId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        val reminder = helper.customRemindersRepository.getById(reminderId) ?: return
        helper.showReminderNotification(
            title = helper.context.getString(R.string.reminder_default_title),
            notificationId = reminder.id,
            text = reminder.customTitle ?: reminder.defaultTitle,
        )
        helper.remindersScheduler.scheduleCustomReminder(reminder.id)
    }
}
