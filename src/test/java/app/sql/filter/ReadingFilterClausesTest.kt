/*
 * Checks the SQL fragments that the reading filter formatters produce. Type filters become quoted
 * enum names in an IN list, sample type and visibility become single conditions, and the date
 * range becomes bounds on the original reading time. A null result means the formatter adds no
 * condition for that value.
 */
package app.sql.filter

import app.region.model.ReadingType2
import app.region.model.SampleType2
import app.region.model.Visibility
import java.util.Date
import mapper.ChatTokenMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReadingFilterClausesTest {

    @Test
    fun typesAreMatchedByTheirStoredNames() {
        // The leading space and the parentheses let the fragment be appended directly after other
        // clause text.
        assertEquals(
            " (readingType IN (\"KETONE\",\"GLUCOSE_GKI\"))",
            ReadingTypeFormatter().toSql(listOf(ReadingType2.KETONE, ReadingType2.GLUCOSE_GKI))
        )
        assertEquals(" (gki_readingType IN (\"GKI\"))", GkiReadingTypeFormatter().toSql(listOf(ReadingType2.GKI)))
        assertEquals("sampleType = \"INTERSTITIAL\"", SampleTypeFormatter().toSql(SampleType2.INTERSTITIAL))
        // No sample type gives no condition, so readings of every sample type match.
        assertNull(SampleTypeFormatter().toSql(null))
    }

    @Test
    fun visibilityFiltersOnHiddenAtAndAllAddsNoCondition() {
        assertEquals("hiddenAt is null", PassThroughFormatter().toSql(Visibility.VISIBLE))
        assertEquals("hiddenAt is not null", PassThroughFormatter().toSql(Visibility.HIDDEN))
        // ALL gives no condition, so hidden and visible readings both match.
        assertNull(PassThroughFormatter().toSql(Visibility.ALL))
    }

    @Test
    fun dateRangeIncludesBothEndsAndAnOpenStartBoundsOnlyTheEnd() {
        // Dates become epoch milliseconds, and both bounds are inclusive.
        assertEquals(
            " (readingTimeOriginal >= 1000 AND readingTimeOriginal <= 2000) ",
            ChatTokenMapper().formatRange(Date(1000), Date(2000))
        )
        // A null start drops the lower bound and keeps only the end.
        assertEquals(" (readingTimeOriginal <= 2000) ", ChatTokenMapper().formatRange(null, Date(2000)))
    }
}
