/*
 * Bundles the criteria used to select chart readings: a date selection, a visibility, optional
 * text, tag and origin criteria, and the reading types to chart. Callers can swap the types
 * through withSupportedTypes and start from DEFAULT.
 */
package chart.readings

import android.annotation.SuppressLint
import app.readings.model.FilterState.DateSelection
import app.readings.model.FilterState.DateSelection.DateRangePreset
import app.readings.model.FilterState.Visibility
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.domain.model.ReadingType2
import java.time.ZonedDateTime

data class ChartReadingsFilter(
    val time: DateSelection,
    val visibility: Visibility,
    val text: String?,
    val tags: List<String>?,
    val readingOrigins: List<ReadingOrigin>?,
    val supportedTypes: List<ReadingType2>,
) {
    /**
     * Returns a copy with only the reading types replaced, leaving this instance unchanged.
     */
    fun withSupportedTypes(types: List<ReadingType2>) = copy(supportedTypes = types)

    companion object {
        // ZonedDateTime.now() runs once, when the companion object is initialised, so DEFAULT
        // keeps that date on every later read; it charts blood glucose and blood ketone over a
        // 28-day preset.
        @SuppressLint("NewApi")
        val DEFAULT = ChartReadingsFilter(
            time = DateSelection(
                selectedDate = ZonedDateTime.now(),
                preset = DateRangePreset.Days28,
            ),
            visibility = Visibility.VISIBLE,
            text = null,
            tags = null,
            readingOrigins = null,
            supportedTypes = listOf(
                ReadingType2.GlucoseBlood.GLUCOSE_BLOOD,
                ReadingType2.KetoneType.KetoneBlood.KETONE_BLOOD,
            ),
        )
    }
}
