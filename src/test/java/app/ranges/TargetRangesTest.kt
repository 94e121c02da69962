package app.ranges

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import app.region.model.Unit
import com.brarovan.mmh.domain.model.SingleReading
import com.brarovan.mmh.network.practices.model.Practice
import com.brarovan.mmh.network.user.model.User
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import range.Bound
import range.DescriptionEntity
import range.RangeEntity
import range.ReadingType
import testing.AppHost

/** The rules that the readings list's descriptions and tile colours rest on: the target ranges. */
@RunWith(RobolectricTestRunner::class)
class TargetRangesTest {
    @get:Rule
    val host = AppHost()

    private fun range(id: String, min: Double, max: Double, maxInclusive: Boolean) =
        RangeEntity(id, ReadingType.KETONE, Unit.MMOL, Bound(min, true), Bound(max, maxInclusive), id, id)

    private fun ketones(value: Double) = SingleReading(
        null, "local", null, null, Date(), null, null, null, null, null, ReadingKind.KETONE, SampleType2.BLOOD,
        ReadingSource.DEVICE, emptyList(), null, ReadingValue(value, GlucoseUnit.MMOLL), null, null, null,
    )

    @Test
    fun aReadingTakesTheDescriptionOfItsRangeWhoseMaxCountsOnlyWhenInclusive() {
        // Stored before the start, so that the start's own ranges refresh loads them too.
        runBlocking {
            host.component.databaseProvider.get().rangeDao().updateRanges(
                arrayListOf(range("light", 0.5, 1.5, maxInclusive = false), range("optimal", 1.5, 3.0, maxInclusive = true)),
                arrayListOf(DescriptionEntity("light", "en", "Light ketosis"), DescriptionEntity("optimal", "en", "Optimal ketosis")),
                arrayListOf(),
            )
        }
        val readings = host.mainActivity().readingsViewModel.value
        runBlocking { readings.rangesRepository.cacheRanges("en") }
        val described = listOf(1.4, 1.5, 3.0, 3.1).map { runBlocking { readings.provideValueDescription(ketones(it)) } }
        assertEquals(listOf("Light ketosis", "Optimal ketosis", "Optimal ketosis", null), described)
    }

    @Test
    fun targetRangesTakeTheUsersValueThenThePracticesThenTheDefault() {
        val ranges = host.mainActivity().readingsViewModel.value.rangesRepository
        ranges.storeDefaultRanges(User(glucoseMgdlMin = 75f), Practice("practice-1", glucoseKetoneRatioType = null, isChatEnabled = false, glucoseMgdlMin = 80f, glucoseMgdlMax = 130f))
        val stored = ranges.sharedPreferences
        assertEquals(listOf(75f, 130f, 10f), listOf("glucoseMgdlMin", "glucoseMgdlMax", "gkiMax").map { stored.getFloat(it, 0f) })
    }
}
