/*
 * Turns reminder settings into display text and back: clock times, full localized weekday names,
 * test-type labels and repetition labels. The reverse lookups (parseTestOption, findTimeOption,
 * dayIndexMap) match against the same resources and locale, so text passed back in must come from
 * this formatter under the current locale. The injected calendar is scratch state: dayName,
 * findTimeOption and repetitionLabel each overwrite its fields, so any other holder of that
 * calendar sees it change.
 */
package com.brarovan.mmh.feature.customReminder

import android.content.Context
import android.text.format.DateFormat
import app.readings.model.CustomReminder.TestOption
import app.readings.model.RatioType2 as RatioType
import app.repository.UserDetailsRepository
import com.mymojohealth.app.R
import customreminder.ui.TestTimeOption
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomReminderFormatter(
    val context: Context,
    val calendar: Calendar,
    private val userDetailsRepository: UserDetailsRepository
) {

    /**
     * Built on first use, so the 24-hour system setting is read once and later changes do not
     * reach this instance. With the setting on, the output looks like "14:30"; with it off, like
     * "02:30 PM" in English.
     */
    private val timeFormat by lazy {
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
        SimpleDateFormat(pattern, Locale.getDefault())
    }

    private val dayNameFormat by lazy {
        SimpleDateFormat("EEEE", Locale.getDefault())
    }

    /**
     * Reverse of dayName: maps a localized full day name to its Calendar constant, for example
     * English "Monday" to Calendar.MONDAY (2). Building it calls dayName seven times.
     */
    val dayIndexMap: Map<String, Int> by lazy {
        hashMapOf(
            dayName(Calendar.MONDAY) to Calendar.MONDAY,
            dayName(Calendar.TUESDAY) to Calendar.TUESDAY,
            dayName(Calendar.WEDNESDAY) to Calendar.WEDNESDAY,
            dayName(Calendar.THURSDAY) to Calendar.THURSDAY,
            dayName(Calendar.FRIDAY) to Calendar.FRIDAY,
            dayName(Calendar.SATURDAY) to Calendar.SATURDAY,
            dayName(Calendar.SUNDAY) to Calendar.SUNDAY
        )
    }

    /**
     * Uses the alternate string when hideDay is true. The formatted time goes where that
     * resource's format placeholder sits.
     */
    fun formatReminderText(baseOption: TestTimeOption, date: Date, hideDay: Boolean): String {
        val string = context.resources.let { resources ->
            resources.getString(if (hideDay) baseOption.alternateTextRes else baseOption.textRes)
        }
        return String.format(string, formatTime(date))
    }

    fun formatTime(date: Date): String = timeFormat.format(date)

    // Returns the preset whose hour and minute match the date, or MANUAL if none does.
    fun findTimeOption(date: Date): TestTimeOption {
        // Only the hour of day (0-23) and the minute are compared, and seconds are ignored. For
        // example, 07:30:45 matches a preset with hour 7 and minute 30, but 19:30 does not.
        // Options are tried in declaration order.
        return TestTimeOption.values().firstOrNull { option ->
            calendar.time = date
            calendar.get(Calendar.HOUR_OF_DAY) == option.hour
                && calendar.get(Calendar.MINUTE) == option.minute
        } ?: TestTimeOption.MANUAL
    }

    /**
     * Only DAY_OF_WEEK is set, so the name comes from that weekday in the calendar's current week.
     */
    fun dayName(dayOfWeek: Int): String {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
        return dayNameFormat.format(calendar.time)
    }

    /**
     * Inverse of testOptionLabel. Both the GKI and DBR labels map to GLUCOSE_AND_KETONE_FOR_GKI,
     * so either wording round-trips. Text that matches no label, including one from another
     * locale, throws IllegalArgumentException.
     */
    fun parseTestOption(text: String): TestOption {
        return context.resources.let { resources ->
            when (text) {
                resources.getString(R.string.custom_reminder_test_option_glucose) -> TestOption.GLUCOSE
                resources.getString(R.string.custom_reminder_test_option_ketone) -> TestOption.KETONE
                resources.getString(R.string.custom_reminder_test_option_glucose_ketone_gki),
                resources.getString(R.string.custom_reminder_test_option_glucose_ketone_dbr) -> {
                    TestOption.GLUCOSE_AND_KETONE_FOR_GKI
                }
                resources.getString(R.string.custom_reminder_test_option_ketone_breath) -> TestOption.KETONE_BREATH
                resources.getString(R.string.custom_reminder_test_option_ketone_urine) -> TestOption.KETONE_URINE
                else -> throw IllegalArgumentException()
            }
        }
    }

    fun testOptionLabel(testOption: TestOption): String {
        return context.resources.let { resources ->
            when (testOption) {
                TestOption.GLUCOSE -> resources.getString(R.string.custom_reminder_test_option_glucose)
                TestOption.KETONE -> resources.getString(R.string.custom_reminder_test_option_ketone)
                TestOption.GLUCOSE_AND_KETONE_FOR_GKI -> {
                    // The ratio type is read on each call, so labels built before a ratio-type
                    // change keep the old wording.
                    if (userDetailsRepository.ratioType.value == RatioType.DBR) {
                        resources.getString(R.string.custom_reminder_test_option_glucose_ketone_dbr)
                    } else {
                        resources.getString(R.string.custom_reminder_test_option_glucose_ketone_gki)
                    }
                }
                TestOption.KETONE_BREATH -> {
                    resources.getString(R.string.custom_reminder_test_option_ketone_breath)
                }
                TestOption.KETONE_URINE -> {
                    resources.getString(R.string.custom_reminder_test_option_ketone_urine)
                }
            }
        }
    }

    /**
     * Any seven-entry list gets the daily label without checking which days it holds. Other lists
     * are sorted first, so order does not matter: [6,2,3,4,5] gives "Monday-Friday" in English.
     * Everything else, including an empty list, gets the selected-days string.
     */
    fun repetitionLabel(repetition: List<Int>): String {
        return context.resources.let { resources ->
            when {
                repetition.size == 7 -> {
                    resources.getString(R.string.custom_reminder_repetition_daily)
                }
                repetition.sorted() == WEEKDAYS -> {
                    with(dayNameFormat) {
                        with(calendar) {
                            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                            format(time) + "-" + run {
                                set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
                                format(time)
                            }
                        }
                    }
                }
                // WEEKEND_DAYS is [SATURDAY=7, SUNDAY=1], so it is sorted as well; otherwise it
                // could never equal a sorted input.
                repetition.sorted() == WEEKEND_DAYS.sorted() -> {
                    with(dayNameFormat) {
                        with(calendar) {
                            set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                            format(time) + "-" + run {
                                set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                                format(time)
                            }
                        }
                    }
                }
                else -> {
                    resources.getString(R.string.custom_reminder_repetition_selected_days)
                }
            }
        }
    }

    companion object {
        /**
         * repetitionLabel maps this list to the selected-days string.
         */
        val EMPTY_REPETITION = emptyList<Int>()
        val ALL_DAYS = listOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
        val WEEKDAYS = listOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY
        )
        val WEEKEND_DAYS = listOf(
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
    }
}
