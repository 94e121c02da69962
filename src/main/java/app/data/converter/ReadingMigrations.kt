/*
 * Room migration from schema 17 to 18 that adds two nullable text columns, readingZoneId and
 * originalOffset, to ReadingEntity; existing rows get null in both.
 */
package app.data.converter

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ReadingMigrations {
    val MIGRATION_17_18 = Migration17To18()

    class Migration17To18 : Migration(17, 18) {
        @SuppressLint("Range")
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE ReadingEntity ADD COLUMN readingZoneId TEXT")
            db.execSQL("ALTER TABLE ReadingEntity ADD COLUMN originalOffset TEXT")
        }
    }
}
