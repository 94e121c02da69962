package app.filters

import androidx.compose.runtime.MutableState
import java.time.ZonedDateTime

/**
 * Handles the date selection callback and ensures date order is maintained
 * (start date is never after end date). Updates the appropriate picker visibility
 * based on which date is being selected.
 */
internal class DateRangeSelector(
    val isSelectingStart: MutableState<Boolean>,
    val startDate: MutableState<ZonedDateTime>,
    val endDate: MutableState<ZonedDateTime>,
    val showToPicker: MutableState<Boolean>,
) : (ZonedDateTime) -> Unit {
    /**
     * Keeps start no later than end by moving the other bound. For example, if end is the 5th and
     * start is set to the 10th, end also becomes the 10th. FiltersContent passes the from-picker
     * flag as isSelectingStart, so clearing it closes that picker.
     */
    override fun invoke(selectedDate: ZonedDateTime) {
        if (isSelectingStart.value) {
            startDate.value = selectedDate
            if (startDate.value.isAfter(endDate.value)) {
                endDate.value = startDate.value
            }
            isSelectingStart.value = false
        } else {
            endDate.value = selectedDate
            if (endDate.value.isBefore(startDate.value)) {
                startDate.value = endDate.value
            }
            showToPicker.value = false
        }
    }
}
