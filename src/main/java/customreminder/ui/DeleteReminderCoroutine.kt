/*
 * Cancels the schedule of the view model's current reminder, then deletes its row; with no current
 * reminder it does nothing.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel

suspend fun deleteReminderCoroutine(viewModel: CustomReminderViewModel) {
    val currentReminder = viewModel.testReminder ?: return
    viewModel.scheduler.cancelCustomReminder(currentReminder.id)
    viewModel.repository.reminderDao.deleteByRowId(currentReminder.id)
}
