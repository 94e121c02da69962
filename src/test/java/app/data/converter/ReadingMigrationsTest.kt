/*
 * Runs two migrations against in-memory SQLite databases built from hand-written schemas, then
 * reads rows back to check the migrated shape. The database helper creates the given tables in
 * onCreate when writableDatabase is first opened, and its onUpgrade does nothing, so only the
 * migration under test changes the schema. Each test closes its helper, which drops the in-memory
 * database.
 */
package app.data.converter

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.brarovan.mmh.storage.GkiIdMigration
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReadingMigrationsTest {

    /** An in-memory database at [version] whose tables the given statements make. */
    private fun database(version: Int, vararg schema: String): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    // Runs only on first open, executing the schema statements in order.
                    override fun onCreate(db: SupportSQLiteDatabase) = schema.forEach(db::execSQL)

                    // Left empty so that the helper itself never alters the tables.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build()
        )

    @Test
    fun migration17To18AddsNullableZoneColumnsAndKeepsRows() {
        // The version-17 table has only id and value; the migration must add readingZoneId and
        // originalOffset.
        val helper = database(17, "CREATE TABLE ReadingEntity (id INTEGER PRIMARY KEY, value REAL)")
        val db = helper.writableDatabase
        db.execSQL("INSERT INTO ReadingEntity (id, value) VALUES (1, 5.4)")

        // The migration is called directly on the open database.
        ReadingMigrations.MIGRATION_17_18.migrate(db)

        db.query("SELECT id, readingZoneId, originalOffset FROM ReadingEntity").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals(1, c.getInt(0))
            // The existing row gets NULL in both new columns, so they are added nullable with no
            // default.
            assertTrue(c.isNull(1))
            assertTrue(c.isNull(2))
        }
        helper.close()
    }

    @Test
    fun migration14To15GivesAGkiWithoutAnIdARandomOne() {
        val helper = database(
            14,
            "CREATE TABLE GkiEntity (id TEXT, gkiType TEXT NOT NULL, readingTime INTEGER NOT NULL, " +
                "readingType TEXT NOT NULL, value REAL NOT NULL, unit TEXT NOT NULL, localId TEXT)",
            "CREATE TABLE ReadingEntity (tags TEXT)",
            "CREATE VIEW TagView AS SELECT tags FROM ReadingEntity",
        )
        val db = helper.writableDatabase
        // The GKI row has a NULL id and no localId, which is the case the migration fills.
        db.execSQL("INSERT INTO GkiEntity (id, gkiType, readingTime, readingType, value, unit) VALUES (NULL, 'CALCULATED', 1000, 'GKI', 2.5, 'EMPTY')")

        GkiIdMigration().migrate(db)

        db.query("SELECT id, value FROM GkiEntity").use { c ->
            assertTrue(c.moveToFirst())
            // Afterwards the id is set, the value is unchanged at 2.5 and the table still holds
            // one row.
            assertTrue(c.getString(0).isNotEmpty())
            assertEquals(2.5, c.getDouble(1), 0.0)
            assertEquals(1, c.count)
        }
        helper.close()
    }
}
