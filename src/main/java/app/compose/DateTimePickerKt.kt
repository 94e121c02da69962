/*
 * Shows a platform date picker, optionally followed by a time picker, while this composable stays
 * in the composition. The dialog and its date listener are built once. They keep the first
 * showTime, time and callbacks, and the 24-hour setting read from the device.
 */
package app.compose

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.time.ZonedDateTime

@Composable
fun DateTimePicker(
    onDateTimePicked: (ZonedDateTime) -> Unit,
    onCancelled: () -> Unit,
    showTime: Boolean = true,
    time: ZonedDateTime = ZonedDateTime.now()
) {
    val context: Context = LocalContext.current

    val timeFormatIs24Hour = DateFormat.is24HourFormat(context)

    // The date picker takes a zero-based month, hence monthValue - 1. One dialog is kept across
    // recompositions.
    val datePickerDialog = remember { DatePickerDialog(
        context,
        DatePickedListener(
            showTime = showTime,
            context = context,
            initialTime = time,
            is24Hour = timeFormatIs24Hour,
            onDateTimePicked = onDateTimePicked,
            onCancelled = onCancelled
        ),
        time.year,
        time.monthValue - 1,
        time.dayOfMonth
    ).apply {
        // maxDate takes epoch milliseconds, so the seconds are multiplied by 1_000. Dates later
        // than the moment the dialog was created cannot be picked.
        datePicker.maxDate = ZonedDateTime.now().toEpochSecond()
            .times(other = 1_000)
    } }

    // Keyed on onCancelled, so the cancel listener set below wraps the latest callback after each
    // recomposition.
    val onCancel = remember(onCancelled) {
        { _: DialogInterface? ->
            onCancelled()
        }
    }

    datePickerDialog.setOnCancelListener(
        DialogCancelListener(
            onCancel = onCancel
        )
    )
    // Shown once on entering the composition, and dismissed on leaving it.
    DisposableEffect(datePickerDialog) {
        datePickerDialog.show()
        onDispose { datePickerDialog.dismiss() }
    }
}
