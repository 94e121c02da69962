/*
 * Shows two date fields for the start and end of the range and, when either is clicked, one picker
 * dialog. Clicking a field sets its flag, which opens the picker with that field's date. A pick
 * goes through DateRangeSelector, which keeps start not after end, and cancelling clears both
 * flags.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R
import app.compose.DateField
import app.compose.DateTimePicker

/**
 * Date range filter content: a "from" and a "to" date field, and a picker dialog
 * for whichever of the two was clicked.
 */
@Composable
internal fun FiltersContent(fragment: FiltersFragment) {
    val showFromPicker = remember { mutableStateOf(false) }
    val showToPicker = remember { mutableStateOf(false) }
    // Remembers the state objects the fragment holds at first composition, so inflateBinding must
    // replace them before setContent; picks then write straight into the fragment's dates.
    val startDate = remember { fragment.startDate }
    val endDate = remember { fragment.endDate }

    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DateField(
            value = startDate.value,
            onClick = remember { ShowFromPicker(showFromPicker) },
            selected = true,
            modifier = Modifier.size(48.dp).weight(1f).testTag("dateFrom"),
            false,
        )

        DateField(
            value = endDate.value,
            onClick = remember { ShowToPicker(showToPicker) },
            selected = true,
            modifier = Modifier.size(48.dp).weight(1f).testTag("dateTo"),
            false,
        )
    }

    if (showFromPicker.value || showToPicker.value) {
        // The "from" flag doubles as the is-selecting-start flag: a pick while it is set updates
        // the start date and lowers it; otherwise the pick updates the end date and lowers the
        // "to" flag.
        DateTimePicker(
            onDateTimePicked = remember { DateRangeSelector(showFromPicker, startDate, endDate, showToPicker) },
            onCancelled = remember { ClearDatePickers(showFromPicker, showToPicker) },
            false,
            time = if (showFromPicker.value) startDate.value else endDate.value,
        )
    }
}
