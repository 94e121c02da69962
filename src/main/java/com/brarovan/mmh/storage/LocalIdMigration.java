package com.brarovan.mmh.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds columns for "localId" to ReadingEntity and GkiEntity. This migration populates these
 * columns with random data
 */
public final class LocalIdMigration extends Migration {

    public final Database.LocalIdLock databaseGuard = new Database.LocalIdLock();

    public LocalIdMigration() {
        super(13, 14);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Delete the view before modifying the tables
        database.execSQL("DROP VIEW TagView");

        // Add a string for the localId, defaulting to the empty string
        database.execSQL("ALTER TABLE `ReadingEntity` "
                + "ADD COLUMN `localId` TEXT NOT NULL DEFAULT ''");
        // Existing rows get '' here, and the update below replaces it.
        database.execSQL("ALTER TABLE `GkiEntity` "
                + "ADD COLUMN `localId` TEXT NOT NULL DEFAULT ''");

        database.execSQL("CREATE VIEW `TagView` AS "
                + "SELECT reading.tags FROM ReadingEntity reading");

        database.beginTransaction();
        try {
            // random() is evaluated once per row and yields a signed 64-bit integer, which the
            // TEXT column stores as its decimal text, possibly with a leading '-'. Both updates
            // commit or roll back together.
            database.execSQL("UPDATE ReadingEntity SET localId = random()");
            database.execSQL("UPDATE GkiEntity SET localId = random()");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
