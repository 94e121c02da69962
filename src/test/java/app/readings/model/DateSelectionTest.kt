/*
 * Checks how a date selection turns a selected instant and a preset into whole-day start and end
 * bounds, and how many days it reports.
 */
package app.readings.model

import app.readings.model.FilterState.DateSelection
import app.readings.model.FilterState.DateSelection.DateRangePreset
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class DateSelectionTest {

    /**
     * A mid-afternoon UTC instant, so the test can show that start snaps to midnight and end to
     * the last nanosecond of the day.
     */
    private val selected = ZonedDateTime.of(2024, 3, 14, 15, 30, 0, 0, ZoneOffset.UTC)

    @Test
    fun presetCoversWholeDaysEndingWithTheSelectedDay() {
        val week = DateSelection(selected, DateRangePreset.Days7)
        // Seven days counting the selected one: from the 8th to the 14th inclusive.
        assertEquals(ZonedDateTime.of(2024, 3, 8, 0, 0, 0, 0, ZoneOffset.UTC), week.start)
        assertEquals(ZonedDateTime.of(2024, 3, 14, 23, 59, 59, 999_999_999, ZoneOffset.UTC), week.end)
        // dayCount gives the difference between the start day and the end day, so a seven-day span
        // reports 6.
        assertEquals(6L, week.dayCount())
        // Today starts at midnight of the selected day, and the seven-day preset starts six days
        // before that.
        assertEquals(week.start, DateSelection(selected, DateRangePreset.Today).start.minusDays(6))
        // The All preset starts at the epoch year.
        assertEquals(1970, DateSelection(selected, DateRangePreset.All).start.year)
    }
}
