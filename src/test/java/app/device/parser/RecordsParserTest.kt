package app.device.parser

import android.os.Looper
import app.glucose.sync.DayChangeCondition
import app.glucose.sync.LatestReadingCondition
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementTime
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record
import io.reactivex.subjects.BehaviorSubject
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.device.SharedPrefsDeviceStore

/** The GKI meters' records answer: values scaled by the meter's unit, control tests only when asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordsParserTest {

    private fun parse(includeQc: Boolean): List<Triple<Double, MeasurementType, MeasurementTime>> {
        val store = SharedPrefsDeviceStore(RuntimeEnvironment.getApplication())
        var records: List<Record>? = null
        val parser = RecordsParser(TimeZone.getTimeZone("UTC"), BehaviorSubject.createDefault(GlucoseUnitSetting.MMOL), { { records = it } },
            LatestReadingCondition("SN", store), DayChangeCondition("SN", store)).apply {
            stopped = true
            active = includeQc
        }
        // Newest first, each record yy mm dd hh mi, the value as hundreds and units, meal << 4, type:
        // a glucose control test of 10.0, a ketone of 1.5, a glucose of 5.4 mmol/L after a meal.
        parser.process(listOf("1803050A00010000" + "22", "1803050900013200" + "55", "1803050800003620" + "11")
            .joinToString("") { "7B01200110DDAA0009" + it + "000000007D" } + "7B01200110D16600000B0903047D")
        repeat(500) { if (records == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return records!!.map { Triple(it.value, it.type, it.mealContext) }
    }

    @Test
    fun glucoseIsScaledByTheMetersUnitKetoneByAHundredAndControlTestsAreKeptOnlyWhenAskedFor() {
        val readings = listOf(Triple(1.5, MeasurementType.KETONE, MeasurementTime.GENERAL), Triple(5.4, MeasurementType.GLUCOSE, MeasurementTime.POST))
        assertEquals(readings, parse(includeQc = false))
        assertEquals(listOf(Triple(10.0, MeasurementType.GLUCOSE_QC, MeasurementTime.GENERAL)) + readings, parse(includeQc = true))
    }
}
