/*
 * Sets one custom reminder's enabled flag, saves it through the reminder DAO, and then schedules
 * or cancels that reminder's alarm to match. Nothing happens if the id is not found or the flag
 * already has the requested value.
 */
package reminders

import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel

class ChangeCustomReminderEnabledCoroutine(
    private val viewModel: NotificationsListViewModel,
    private val id: Int, private val enabledValue: Boolean
) {
    suspend operator fun invoke() {
        with(viewModel.customRemindersRepository) {
            getById(id)?.let { customReminder ->
                if (customReminder.enabled != enabledValue) {
                    // The loaded object is changed before mapping so that the saved row carries
                    // the new flag.
                    customReminder.enabled = enabledValue
                    reminderDao.update(reminderMapper.toDtoReminder(customReminder))

                    if (enabledValue)
                        viewModel.reminderScheduler.scheduleCustomReminder(customReminder.id)
                    else
                        viewModel.reminderScheduler.cancelCustomReminder(customReminder.id)
                }
            }
        }
    }
}
