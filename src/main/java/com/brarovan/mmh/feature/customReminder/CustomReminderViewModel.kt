/*
 * Holds the reminder settings being edited as plain mutable fields and turns them into display
 * strings through the formatter. Callers change the fields and then call publishUiState, which
 * rebuilds the whole state. The state flow keeps only the latest value. It skips a new state equal
 * to the current one, because the state is a data class compared by value.
 */
package com.brarovan.mmh.feature.customReminder

import androidx.lifecycle.ViewModel
import app.notifications.RemindersScheduler
import app.readings.model.CustomReminder
import app.repository.CustomRemindersRepository
import com.mymojohealth.app.R
import customreminder.ui.TestTimeOption
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class CustomReminderViewModel(
    val repository: CustomRemindersRepository,
    val formatter: CustomReminderFormatter,
    val scheduler: RemindersScheduler,
) : ViewModel() {

    var customTitle: String? = null
    var testReminder: CustomReminder? = null
    var testOption: CustomReminder.TestOption = CustomReminder.TestOption.GLUCOSE
    /**
     * Only the hour and minute are set, so the date is today and the seconds and milliseconds keep
     * their values from construction.
     */
    var testTime: Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 7)
        set(Calendar.MINUTE, 0)
    }.time
    /**
     * Starts with all seven values, 1 through 7.
     */
    var testRepetition: List<Int> = listOf(1,2,3,4,5,6,7)
    /**
     * Built during construction, so every field buildUiState reads, including formatter and the
     * settings above, must be declared before this line or it would read uninitialized properties.
     */
    val mutableUiState = MutableStateFlow(buildUiState())
    /**
     * The same MutableStateFlow object, so collectors can also write to it.
     */
    val uiState = mutableUiState

    /**
     * Joins four parts with single spaces: the opening resource string, option label, repetition
     * label and time label. The time label is a format string: the manual placeholder for MANUAL,
     * otherwise the option's labelRes. It is filled with formatTime(testTime).
     */
    fun buildDefaultTitle(): String = with(formatter){
        val testOptionLabel = testOptionLabel(testOption)
        val repLabel = repetitionLabel(testRepetition)
        val timeOption = findTimeOption(testTime)
        val timeLabel = context.resources.getString(timeOption.run {
            if (this == TestTimeOption.MANUAL) {
                R.string.custom_reminder_manual_time_placeholder
            } else labelRes
        }).format(formatTime(testTime))
        StringBuilder()
            .append(context.resources.getString(R.string.custom_reminder_default_title_beginning))
            .append(" ")
            .append(testOptionLabel)
            .append(" ")
            .append(repLabel)
            .append(" ")
            .append(timeLabel)
            .toString()
    }

    /**
     * manualTime is non-null only when the time matches MANUAL, and the fragment uses that to show
     * or hide the manual time row.
     */
    private fun buildUiState(): CustomReminderUiState = with(formatter) {
        CustomReminderUiState(
            testOption = testOptionLabel(testOption),
            defaultTitle = buildDefaultTitle(),
            testTime = formatReminderText(
                baseOption = findTimeOption(testTime),
                date = testTime,
                hideDay = true,
            ),
            testRepetition = repetitionLabel(testRepetition),
            manualTime = if (findTimeOption(testTime) == TestTimeOption.MANUAL) {
                formatTime(testTime)
            } else null,
            customTitle = customTitle,
        )
    }

    fun publishUiState() {
        // Assigning a state equal to the current one does not notify collectors.
        mutableUiState.value = buildUiState()
    }

    /**
     * Display-ready strings. A null customTitle means the default title is shown instead.
     */
    data class CustomReminderUiState(
        val testOption: String,
        val defaultTitle: String,
        val testTime: String,
        val testRepetition: String,
        val manualTime: String?,
        val customTitle: String?,
    )

}
