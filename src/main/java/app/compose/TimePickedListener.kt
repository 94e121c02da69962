/*
 * Finishes a date-then-time selection: it holds the picked date and, once a time is set, reports
 * the two combined.
 */
package app.compose

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.time.ZoneId
import java.time.ZonedDateTime

internal class TimePickedListener(
    private val onDateTimePicked: (ZonedDateTime) -> Unit,
    val year: Int,
    private val month: Int,
    private val dayOfMonth: Int
) : TimePickerDialog.OnTimeSetListener {

    /**
     * Seconds and nanos are zero. The stored zero-based month is shifted by one, so 11 gives
     * December.
     */
    override fun onTimeSet(tp: TimePicker?, h: Int, m: Int) {
        onDateTimePicked(
            ZonedDateTime.of(
                year,
                month + 1,
                dayOfMonth,
                h,
                m,
                0,
                0,
                ZoneId.systemDefault()
            )
        )
    }
}
