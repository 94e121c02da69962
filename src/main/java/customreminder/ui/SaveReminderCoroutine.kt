/*
 * Saves the view model's fields. With no current reminder it creates and schedules a new one;
 * otherwise it updates the existing reminder through the DAO and reschedules it only if it is
 * enabled.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel

suspend fun saveReminderCoroutine(viewModel: CustomReminderViewModel): Any? {
    val currentReminder = viewModel.testReminder
    if (currentReminder == null) {
        // The new reminder is scheduled by the id that createNew returns; no enabled flag is
        // checked on this path.
        val newId = viewModel.repository.createNew(
            viewModel.testOption,
            viewModel.testTime,
            viewModel.testRepetition,
            viewModel.buildDefaultTitle(),
            viewModel.customTitle
        )
        viewModel.scheduler.scheduleCustomReminder(newId)
        // Returns Unit for a created reminder and the updated reminder otherwise.
        return Unit
    }

    currentReminder.testOption = viewModel.testOption
    currentReminder.testTime = viewModel.testTime
    currentReminder.testRepetition = viewModel.testRepetition
    currentReminder.defaultTitle = viewModel.buildDefaultTitle()
    currentReminder.customTitle = viewModel.customTitle

    val dto = viewModel.repository.reminderMapper.toDtoReminder(currentReminder)
    viewModel.repository.reminderDao.update(dto)
    // A disabled reminder is still written to the DAO but not rescheduled.
    if (!currentReminder.enabled) {
        return currentReminder
    }
    viewModel.scheduler.scheduleCustomReminder(currentReminder.id)
    return currentReminder
}
