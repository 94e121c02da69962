/*
 * Checks that a SQLCipher-backed Room database, opened as AppComponent opens it over a file set
 * back to schema version 17, opens again and round-trips readings. Setup creates the file through
 * Room, drops two ReadingEntity columns with the framework SQLite API, stamps user version 17 and
 * reopens it through Room. The tests then insert readings and GKIs through the DAOs and read them
 * back. The second test hides and unhides one reading. Every reading is compared by equality after
 * the round trip, so each field the helper sets must survive storage.
 */
package com.brarovan.mmh.storage

import android.database.sqlite.SQLiteDatabase as FrameworkDatabase
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.converter.ReadingMigrations
import app.gki.GkiEntity
import app.gki.GkiRelation
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseTest {
    /**
     * Robolectric's application, which also supplies the database path that setup reopens
     * directly.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var database: Database

    // Built as AppComponent builds it: the registered migration and the SQLCipher factory.
    private fun open() = Room.databaseBuilder(context, Database::class.java, "test.db")
        .addMigrations(ReadingMigrations.MIGRATION_17_18)
        .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("passphrase".toCharArray())))
        .build()

    /**
     * The order matters: Room must create and close the file before the framework handle alters
     * it, and that handle must be closed before Room opens the file again.
     */
    @Before
    fun openAtVersion17() {
        // A file left by version 17 (the two zone columns missing), so that opening it migrates the
        // file and checks the schema against Database_Impl's.
        open().apply { openHelper.writableDatabase; close() }
        // Flag 0 is the framework's OPEN_READWRITE; use closes the handle so Room's next open gets
        // the file to itself.
        FrameworkDatabase.openDatabase(context.getDatabasePath("test.db").path, null, 0).use { db ->
            db.execSQL("ALTER TABLE ReadingEntity DROP COLUMN readingZoneId")
            db.execSQL("ALTER TABLE ReadingEntity DROP COLUMN originalOffset")
            // This writes SQLite's user_version, which Room compares with Database's declared
            // version to choose the migrations to run on the next open.
            db.version = 17
        }
        // This second open finds version 17, so it has to go through the registered migration path
        // before any DAO call works.
        database = open()
    }

    @After
    fun close() = database.close()

    /**
     * Builds one reading whose ids come from its value, so each value gives distinct rows: for
     * example, 1.2 gives "remote-1.2" and "local-1.2". The first ReadingValue is the value times
     * 18 in mg/dL, and the second is the value in the given unit.
     */
    private fun reading(type: ReadingType2, value: Double, unit: Unit, gkiId: String?) = Reading2(
        "remote-$value", "local-$value", "SN1", MeterModel.GK_PLUS, Date(1_000_000L), Date(1_000_000L),
        Date(2_000L), null, null, null, null, ReadingValue(value * 18, Unit.MGDL), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, listOf("fasting", "morning"), "note", gkiId,
        null, "Europe/Berlin", "+01:00",
    )

    @Test
    fun readingsComeBackWithTheirGkiGrouped() = runBlocking {
        val ketone = reading(ReadingType2.KETONE, 1.2, Unit.MMOL, "gki-1")
        val glucose = reading(ReadingType2.GLUCOSE, 5.4, Unit.MMOL, "gki-1")
        val plain = reading(ReadingType2.GLUCOSE, 6.1, Unit.MMOL, null)
        val gki = GkiEntity("gki-1", ReadingValue(4.5, Unit.EMPTY), Reading2.GenerationType.GENERATED, Date(1_000_000L))
        val dao = database.readingDao()
        // Insertion order is ketone, glucose, plain. The join has no ORDER BY, so the expected
        // relation list relies on rows coming back in that order.
        listOf(ketone, glucose, plain).forEach { dao.insertReading(it) }
        database.readingDeleter().insertGkisBlocking(listOf(gki))

        // The SQL of the app's reading and GKI query builders, without filters.
        val result = dao.getAllReadingsOnce(
            SimpleSQLiteQuery("SELECT * FROM ReadingEntity WHERE gkiId is null"),
            SimpleSQLiteQuery(
                "SELECT GkiEntity.id as gki_id, GkiEntity.value as gki_value, GkiEntity.readingTime as gki_readingTime, GkiEntity.readingType as gki_readingType, GkiEntity.gkiType as gki_gkiType, GkiEntity.unit as gki_unit, ReadingEntity.* FROM GkiEntity JOIN ReadingEntity ON ReadingEntity.gkiId = GkiEntity.id"
            ),
        )

        // Only the reading with a null gkiId passes the first query's filter.
        assertEquals(listOf(plain), result.readings)
        assertEquals(listOf(GkiRelation(gki, listOf(ketone, glucose))), result.gkiRelations)
    }

    @Test
    fun hidingStampsTheReadingAndUnhidingClearsIt() = runBlocking {
        val dao = database.readingDao()
        val plain = reading(ReadingType2.GLUCOSE, 6.1, Unit.MMOL, null)
        dao.insertReading(plain)

        // Passes null as the first argument and the local id second. The unhide call below takes
        // them the other way round.
        dao.markReadingAsHidden(null, plain.localId)
        val hidden = dao.getHiddenReadings().single()
        assertNotNull(hidden.hiddenAt)
        // Hiding stamps clientUpdatedAt with the same instant as hiddenAt.
        assertEquals(hidden.hiddenAt, hidden.clientUpdatedAt)

        dao.unmarkReadingAsHidden(plain.localId, null)
        // After unhiding, the reading no longer appears among the hidden ones.
        assertEquals(emptyList<Reading2>(), dao.getHiddenReadings())
    }
}
