/*
 * Lets a coroutine cancel every custom reminder through the view model's reminder scheduler.
 */
package reminders

import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel

class CancelAllCustomRemindersCoroutine(private val model: NotificationsListViewModel) {
    suspend operator fun invoke() {
        model.reminderScheduler.cancelAllCustomReminders()
    }
}
