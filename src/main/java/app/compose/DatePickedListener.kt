/*
 * Handles the date chosen in a date picker dialog. When showTime is set, it opens a time picker
 * that starts at initialTime's hour and minute. That picker's result and cancel go to the same
 * callbacks. Without showTime, it reports the chosen date at midnight in the system zone.
 */
package app.compose

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.time.ZoneId
import java.time.ZonedDateTime

internal class DatePickedListener(
    private val showTime: Boolean,
    private val context: Context,
    private val initialTime: ZonedDateTime,
    private val is24Hour: Boolean,
    private val onDateTimePicked: (ZonedDateTime) -> Unit,
    private val onCancelled: () -> Unit
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(dp: DatePicker?, y: Int, m: Int, d: Int) {
        if (showTime) {
            val timePickerDialog = TimePickerDialog(
                context,
                TimePickedListener(
                    onDateTimePicked = onDateTimePicked,
                    year = y,
                    month = m,
                    dayOfMonth = d
                ),
                initialTime.hour,
                initialTime.minute,
                is24Hour
            )
            // Cancelling the time picker calls onCancelled, even though a date was already picked.
            timePickerDialog.setOnCancelListener(
                CallbackCancelListener(
                    onCancelled = onCancelled
                )
            )
            timePickerDialog.show()
        } else {
            // The picker's month is zero-based, so m = 0 becomes month 1 (January).
            onDateTimePicked(
                ZonedDateTime.of(
                    y,
                    m + 1,
                    d,
                    0,
                    0,
                    0,
                    0,
                    ZoneId.systemDefault()
                )
            )
        }
    }
}
