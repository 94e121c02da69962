/*
 * Fills the view model's form fields from the stored reminder, or from new-reminder defaults, then
 * publishes the UI state.
 */
package customreminder.ui

import app.readings.model.CustomReminder
import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel
import java.util.Calendar

suspend fun setCurrentReminderCoroutine(reminderId: Int, viewModel: CustomReminderViewModel) {
    // Ids of zero or less, such as the -1 default argument, give a new reminder: glucose, 7:00,
    // days 1 to 7, no custom title.
    if (reminderId <= 0) {
        viewModel.testReminder = null
        var option = CustomReminder.TestOption.GLUCOSE
        viewModel.testOption = option

        // Only hour and minute are reset, so the date, seconds and milliseconds come from the
        // current time.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 7)
            set(Calendar.MINUTE, 0)
        }
        viewModel.testTime = calendar.time
        viewModel.testRepetition = listOf(1, 2, 3, 4, 5, 6, 7)
        viewModel.customTitle = null
    } else {
        viewModel.testReminder = viewModel.repository.getById(reminderId)
        val reminder = viewModel.testReminder
        // If getById finds nothing, the earlier field values stay as they were, but the state is
        // still published.
        if (reminder != null) {
            viewModel.testOption = reminder.testOption
            viewModel.testTime = reminder.testTime
            viewModel.testRepetition = reminder.testRepetition
            viewModel.customTitle = reminder.customTitle
        }
    }
    viewModel.publishUiState()
}
