package customreminder.ui

import com.mymojohealth.app.R

/**
 * The preset reminder times, and MANUAL for a time the user picks. Each text is a format pattern
 * that takes the formatted time: textRes in the time list, alternateTextRes in the short summary,
 * labelRes in the reminder's default title.
 */
enum class TestTimeOption(
    val hour: Int?,
    val minute: Int?,
    val textRes: Int,
    val alternateTextRes: Int,
    val labelRes: Int,
) {
    MORNING(7, 0, R.string.custom_reminder_time_morning, R.string.custom_reminder_time_morning, R.string.custom_reminder_time_morning_label),
    NOON(12, 0, R.string.custom_reminder_time_noon, R.string.custom_reminder_time_noon, R.string.custom_reminder_time_noon_label),
    EVENING(18, 0, R.string.custom_reminder_time_evening, R.string.custom_reminder_time_evening, R.string.custom_reminder_time_evening_label),
    MANUAL(null, null, R.string.custom_reminder_manual_time, R.string.custom_reminder_manual_time, R.string.custom_reminder_manual_time_placeholder),
}
