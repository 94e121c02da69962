/*
 * Lets a coroutine have the view model's reminder scheduler schedule every enabled custom
 * reminder.
 */
package reminders

import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel

class ScheduleAllEnabledRemindersCoroutine(private val model: NotificationsListViewModel) {
    suspend operator fun invoke() {
        model.reminderScheduler.scheduleAllEnabledCustomReminders()
    }
}
