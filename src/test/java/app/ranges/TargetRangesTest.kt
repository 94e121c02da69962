/*
 * Runs the app host on a served state holding two ketone target ranges that share the 1.5
 * boundary. The first test waits until the ranges call has filled the repository, then asks the
 * readings view model to describe four ketone values. The second test stores default ranges from a
 * user and a practice, then reads the resulting floats straight from the repository's shared
 * preferences.
 */
package app.ranges

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import backend.StateFile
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
import testing.AppHost
import testing.servedRange

/** The rules that the readings list's descriptions and tile colours rest on: the target ranges. */
@RunWith(RobolectricTestRunner::class)
class TargetRangesTest {
    /**
     * The light range excludes its max and the optimal range includes its max, so 1.5 falls only
     * in optimal and 3.0 stays in optimal.
     */
    @get:Rule
    val host = AppHost(StateFile(ranges = listOf(
        servedRange("light", "KETONE", "mmoll", 0.5, 1.5, maxInclusive = false, "Light ketosis"),
        servedRange("optimal", "KETONE", "mmoll", 1.5, 3.0, maxInclusive = true, "Optimal ketosis"),
    )))

    /**
     * A local blood ketone reading from a device, in mmol/L; only the value changes between calls.
     */
    private fun ketones(value: Double) = SingleReading(
        null, "local", null, null, Date(), null, null, null, null, null, ReadingKind.KETONE, SampleType2.BLOOD,
        ReadingSource.DEVICE, emptyList(), null, ReadingValue(value, GlucoseUnit.MMOLL), null, null, null,
    )

    @Test
    fun aReadingTakesTheDescriptionOfItsRangeWhoseMaxCountsOnlyWhenInclusive() {
        val readings = host.mainActivity().readingsViewModel.value
        // The start's ranges call brings them.
        host.idleUntil { readings.rangesRepository.ranges.isNotEmpty() }
        // Traced: 1.4 is in [0.5, 1.5) and is light; 1.5 misses light's exclusive max and lands in
        // optimal; 3.0 hits optimal's inclusive max; 3.1 is past both ranges, so its description
        // is null.
        val described = listOf(1.4, 1.5, 3.0, 3.1).map { runBlocking { readings.provideValueDescription(ketones(it)) } }
        assertEquals(listOf("Light ketosis", "Optimal ketosis", "Optimal ketosis", null), described)
    }

    @Test
    fun targetRangesTakeTheUsersValueThenThePracticesThenTheDefault() {
        val ranges = host.mainActivity().readingsViewModel.value.rangesRepository
        // The user sets only a glucose min of 75, which wins over the practice's 80. The
        // practice's 130 supplies the max. Neither sets a GKI max, so the default applies.
        ranges.storeDefaultRanges(User(glucoseMgdlMin = 75f), Practice("practice-1", glucoseKetoneRatioType = null, isChatEnabled = false, glucoseMgdlMin = 80f, glucoseMgdlMax = 130f))
        val stored = ranges.sharedPreferences
        // 0f would show up only if a key had not been stored. The expected 10f for gkiMax is the
        // default that applies when neither the user nor the practice has a value.
        assertEquals(listOf(75f, 130f, 10f), listOf("glucoseMgdlMin", "glucoseMgdlMax", "gkiMax").map { stored.getFloat(it, 0f) })
    }
}
