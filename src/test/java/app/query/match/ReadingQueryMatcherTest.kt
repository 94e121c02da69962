package app.query.match

import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class ReadingQueryMatcherTest {

    private val matcher = ReadingQueryMatcher(ReadingSorter(ReadingComparator()), ReadingFilter())

    private fun reading(localId: String, time: Long, source: ReadingSource?, serverId: String? = null) = Reading2(
        serverId, localId, null, null, Date(time), Date(time), null, null, null, null, null, null,
        ReadingValue(5.0, Unit.MMOL), ReadingType2.GLUCOSE, SampleType2.BLOOD, source, emptyList(), null, null,
        readingZoneId = null, originalOffset = null,
    )

    private val manual = reading("a", 1_000, ReadingSource.USER_ENTERED)
    private val meterNew = reading("b", 3_000, ReadingSource.DEVICE, serverId = "s-b")
    private val meterOld = reading("c", 2_000, ReadingSource.DEVICE, serverId = "s-c")
    private val all = listOf(manual, meterOld, meterNew)

    @Test
    fun keepsTheMatchingReadingsNewestFirstUpToTheLimit() {
        assertEquals(listOf(meterNew, meterOld), matcher.match(all, listOf(ReadingSource.DEVICE), null, null))
        assertEquals(listOf(meterNew), matcher.match(all, listOf(ReadingSource.DEVICE), null, null, limit = 1))
        assertEquals(listOf(meterOld), matcher.match(all, null, listOf("a", "c"), listOf("s-c")))
    }

    @Test
    fun emptyOrMissingListsMatchEveryReading() {
        assertEquals(listOf(meterNew, meterOld, manual), matcher.match(all, emptyList(), null, emptyList()))
        assertEquals(emptyList<Reading2>(), matcher.match(all, null, listOf("z"), null))
    }
}
