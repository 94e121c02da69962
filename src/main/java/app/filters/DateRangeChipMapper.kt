/*
 * Pairs each date range preset with its localized chip label, in the enum's declaration order.
 * getLabel finds one label by rebuilding the whole list.
 */
package app.filters

import android.content.Context
import app.readings.model.FilterState.DateSelection.DateRangePreset
import com.mymojohealth.app.R

class DateRangeChipMapper(private val context: Context) {

    fun buildOptions(): List<Pair<DateRangePreset, String>> {
        // Strings are read from the context again on every call.
        return DateRangePreset.values().map { item ->
            Pair(
                item,
                context.getString(
                    when (item) {
                        DateRangePreset.Today -> R.string.chip_today_text
                        DateRangePreset.Days7 -> R.string.last_7_days_chip_text
                        DateRangePreset.Days28 -> R.string.last_28_days_chip_text
                        DateRangePreset.Weeks12 -> R.string.last_12_weeks_chip_text
                        DateRangePreset.Months12 -> R.string.last_12_months_chip_text
                        DateRangePreset.All -> R.string.chip_all_text
                        DateRangePreset.Custom -> R.string.custom
                    }
                )
            )
        }
    }

    fun getLabel(time: DateRangePreset): String {
        // Because every preset is mapped above, the error branch throws IllegalStateException only
        // if the lookup fails.
        return buildOptions().firstOrNull { it.first == time }?.second
            ?: error("Can't parse $time")
    }
}
