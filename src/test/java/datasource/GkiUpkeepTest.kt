/*
 * Exercises readingDataSource's GKI pairing over an in-memory Room database. The source decides
 * which glucose and ketone readings get a generated GKI, when that GKI is rebuilt after edits, and
 * when a meter's own GKI is kept. Readings enter through the source or straight through the DAO.
 * The gkis() helper then reads every stored reading with its GKI and reduces each to a local id
 * mapped to the GKI's value and type.
 */
package datasource

import androidx.room.Room
import app.gki.GkiEntity
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.repository.readingDataSource
import com.brarovan.mmh.storage.Database
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The data source's GKI upkeep: which readings are paired into a generated GKI, and when it is made again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GkiUpkeepTest {
    /**
     * JUnit makes a new instance for each test, so each test gets an empty database. Main-thread
     * queries are allowed so the blocking DAO calls can run directly on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
        .allowMainThreadQueries().build()
    /**
     * The source wraps the same database that gkis() reads, so its writes are visible to the
     * assertions.
     */
    private val source = readingDataSource(database)

    @After
    fun close() = database.close()

    /**
     * Only the local id, both dates, the type, the sample and originalValue are set; the remote
     * id, serial, meter and gkiId stay null. Two readings made with the same time share both
     * dates.
     */
    private fun reading(id: String, time: Long, type: ReadingType2, value: ReadingValue, sample: SampleType2 = SampleType2.BLOOD) = Reading2(
        null, id, null, null, Date(time), Date(time), null, null, null, null, null, null, value, type, sample,
        ReadingSource.USER_ENTERED, emptyList(), null, null, null, null, null,
    )

    /** Each stored reading's local id with its GKI's value and origin, or null without one. */
    private fun gkis() = runBlocking { database.readingDao().getReadingWithDetails() }
        .associate { it.reading!!.localId to it.gki?.let { gki -> gki.value.value to gki.gkiType } }

    @Test
    fun aBloodGlucoseAndKetoneOfTheSameTimeArePairedAndPairedAgainWhenEdited() {
        val glucose = reading("glucose", 60_000, ReadingType2.GLUCOSE, ReadingValue(90.0, Unit.MGDL))
        // 120 000 ms is one minute after the glucose, so no glucose shares its time.
        val laterKetone = reading("later ketone", 120_000, ReadingType2.KETONE, ReadingValue(0.5, Unit.MMOL))
        runBlocking {
            // Of these four readings, only the glucose and the blood ketone share both time and
            // blood sample. The urine ketone matches the time but not the sample.
            source.insertReadings(arrayListOf(
                glucose,
                reading("ketone", 60_000, ReadingType2.KETONE, ReadingValue(1.2, Unit.MMOL)),
                laterKetone,
                reading("urine ketone", 60_000, ReadingType2.KETONE, ReadingValue(1.5, Unit.MMOL), SampleType2.URINE),
            ))
        }
        // 90 mg/dL is 5.0 mmol/L; 5.0 / 1.2, floored to one decimal, is 4.1.
        val generated = 4.1 to Reading2.GenerationType.GENERATED
        // The map holds exactly these four keys, so pairing stored no extra readings.
        assertEquals(mapOf("glucose" to generated, "ketone" to generated, "later ketone" to null, "urine ketone" to null), gkis())

        // An edit drops the pair's GKI and makes it again from the new value: 6.0 / 1.2 = 5.0. Each edited
        // reading replaces its stored copy.
        val gkiId = runBlocking { database.readingDao().getReadingWithDetails() }.firstNotNullOf { it.gki }.id
        runBlocking {
            // 108 mg/dL is 6.0 mmol/L at the factor of 18. The glucose keeps its gkiId so the edit
            // reaches its pair. The edited later ketone still has no glucose at its time.
            source.upsert(arrayListOf(glucose.copy(originalValue = ReadingValue(108.0, Unit.MGDL), gkiId = gkiId), laterKetone.copy(originalValue = ReadingValue(0.6, Unit.MMOL))), true)
        }
        assertEquals(5.0 to Reading2.GenerationType.GENERATED, gkis()["glucose"])
        assertEquals(4, runBlocking { database.readingDao().getReadingWithDetails() }.size)
        // The unedited ketone points at the rebuilt GKI too, so both report 5.0.
        assertEquals(gkis()["glucose"], gkis()["ketone"])

        // A hidden reading is paired with none.
        runBlocking {
            // Inserted through the DAO rather than the source, this glucose shares the later
            // ketone's time and blood sample. reCalculateGki then runs the pairing over the stored
            // rows.
            database.readingDao().insertReading(reading("hidden glucose", 120_000, ReadingType2.GLUCOSE, ReadingValue(5.0, Unit.MMOL)).copy(hiddenAt = Date()))
            source.reCalculateGki()
        }
        // The later ketone's only partner is hidden, so it stays without a GKI.
        assertEquals(null, gkis()["later ketone"])
    }

    @Test
    fun aMeterPairKeepsTheGkiThatTheMeterWorkedOut() {
        // 5.0 / 1.5, floored to one decimal, would also be 3.3, so only the DEVICE_CALCULATED type
        // shows that the meter's GKI was kept.
        val gki = GkiEntity("meter gki", ReadingValue(3.3, Unit.EMPTY), Reading2.GenerationType.DEVICE_CALCULATED, Date(60_000))
        runBlocking {
            database.readingDeleter().insertGkisBlocking(listOf(gki))
            // The GKI-typed readings arrive already linked to the stored GKI by gkiId.
            source.insertReadings(arrayListOf(
                reading("glucose", 60_000, ReadingType2.GLUCOSE_GKI, ReadingValue(5.0, Unit.MMOL)).copy(gkiId = gki.id),
                reading("ketone", 60_000, ReadingType2.KETONE_GKI, ReadingValue(1.5, Unit.MMOL)).copy(gkiId = gki.id),
            ))
            // Recalculating after the insert must still leave the meter's GKI in place.
            source.reCalculateGki()
        }
        val meter = 3.3 to Reading2.GenerationType.DEVICE_CALCULATED
        assertEquals(mapOf("glucose" to meter, "ketone" to meter), gkis())
    }
}
