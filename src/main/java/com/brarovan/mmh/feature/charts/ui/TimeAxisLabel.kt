/*
 * Renders an axis tick by reading the value as epoch milliseconds through java.util.Date. It
 * converts that to a zoned date-time and formats it with the fragment's formatAxisLabel for the
 * series.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.mymojohealth.app.R
import composeutils.dimenResource
import extensions.toZonedDateTime
import java.util.Date

class TimeAxisLabel(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState): @Composable (Any, String?) -> Unit{
    @Composable
    override fun invoke(value: Any, label: String?) {
        // The cast throws ClassCastException when the value is not a Long.
        val longValue = value as Long
        val date: java.util.Date = Date(longValue)
        val dateTime = date.toZonedDateTime()
        Text(
            text = fragment.formatAxisLabel(series, dateTime),
            fontSize = R.dimen.text_size_normal.dimenResource().value.sp
        )
    }
}
