/*
 * Checks how observeMatching selects readings by device and by manual entry. Three glucose
 * readings are stored: two from meters with different serials and models, and one entered by the
 * user. Each query passes only a device list and a manual flag. It takes the first emission of the
 * resulting flow and compares the set of local ids, so result order does not matter.
 */
package datasource

import app.repository.readingDataSource
import androidx.room.Room
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.region.model.Visibility
import com.brarovan.mmh.storage.Database
import device.DeviceEntity
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReadingSourceFilterTest {
    /**
     * A fresh in-memory database for each test instance, closed after the test.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
        .allowMainThreadQueries().build()

    // Built as AppComponent builds the readings data source.
    private val source = readingDataSource(database)

    @After
    fun close() = database.close()

    /**
     * The reading time is 1 000 000 ms plus the whole part of the value, so each reading has its
     * own time: 5.0 gives 1 000 005.
     */
    private fun reading(value: Double, serial: String?, meter: MeterModel?, origin: ReadingSource) = Reading2(
        null, "local-$value", serial, meter, Date(1_000_000L + value.toLong()), Date(1_000_000L), null, null, null,
        null, null, null, ReadingValue(value, Unit.MMOL), ReadingType2.GLUCOSE, SampleType2.BLOOD, origin,
        emptyList(), null, null, null, null, null,
    )

    private fun localIds(devices: List<DeviceEntity>?, manual: Boolean?) = runBlocking {
        // Every other filter is null, and visibility is ALL, so only the devices and manual
        // arguments narrow the result.
        source.observeMatching(null, null, Visibility.ALL, null, null, null, devices, manual, null)
            .first().readings.map { it.localId }.toSet()
    }

    @Test
    fun sourcesSelectTheirMetersAndTheManualReadings() {
        runBlocking {
            database.readingDao().insertReading(reading(5.0, "SN001234", MeterModel.GKI, ReadingSource.DEVICE))
            database.readingDao().insertReading(reading(6.0, "SN009999", MeterModel.GK_PLUS, ReadingSource.DEVICE))
            database.readingDao().insertReading(reading(7.0, null, null, ReadingSource.USER_ENTERED))
        }
        // Its serial matches only the first reading, and its last argument, the short name "GKI",
        // is what must match that reading's meter model.
        val gkiMeter = DeviceEntity("SN001234", null, "Keto-Mojo GKI Meter", "GKI")

        // With both filters null, nothing is excluded and all three readings come back.
        assertEquals(setOf("local-5.0", "local-6.0", "local-7.0"), localIds(null, null))
        // The other meter's serial is not in the list, and manual false leaves out the
        // user-entered reading.
        assertEquals(setOf("local-5.0"), localIds(listOf(gkiMeter), false))
        // An empty device list selects no meter readings, so manual true yields only the
        // user-entered one.
        assertEquals(setOf("local-7.0"), localIds(emptyList(), true))
        // The meter matches and the manual readings are combined as a union.
        assertEquals(setOf("local-5.0", "local-7.0"), localIds(listOf(gkiMeter), true))
        // The serial alone is not enough: the meter type must match too.
        assertEquals(emptySet<String>(), localIds(listOf(gkiMeter.copy(shortName = "GK+")), false))
    }
}
