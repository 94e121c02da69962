/*
 * Sets the reminder's test time from a time picker and closes the owning sheet.
 */
package customreminder.ui

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment
import java.util.Calendar

class TimeSetListener(
    private val fragment: TestTimeBottomSheetFragment
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(
        view: TimePicker?,
        hour: Int,
        minute: Int
    ) {
        // Only hour and minute change on the formatter's calendar, so 14:05 keeps the calendar's
        // existing date and seconds.
        fragment.viewModel.let { viewModel ->
            viewModel.formatter.calendar.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }.time.let {
                viewModel.testTime = it
                viewModel.publishUiState()
            }
        }
        fragment.dismiss()
    }

}
