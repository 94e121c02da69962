/*
 * Migrates the database from version 14 to 15 by rebuilding GkiEntity with a composite primary key
 * on readingTime and value, then giving empty ids a random value. TagView is dropped first and
 * then recreated with the same SELECT on ReadingEntity. The final UPDATE runs inside its own
 * transaction, so its change is committed only if setTransactionSuccessful is reached.
 */
package com.brarovan.mmh.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Rebuilds GkiEntity with readingTime and value as primary key and gives every row without an id
 * a random one.
 */
public final class GkiIdMigration extends Migration {

    public final Database.GkiIdLock databaseGuard = new Database.GkiIdLock();

    public GkiIdMigration() {
        super(14, 15);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW TagView");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_GkiEntity` (`id` TEXT NOT NULL, "
                + "`gkiType` TEXT NOT NULL, `readingTime` INTEGER NOT NULL, `readingType` TEXT NOT "
                + "NULL, `value` REAL NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`readingTime`, "
                + "`value`))");
        // IFNULL turns a null id into '' so it fits the NOT NULL column. Two old rows with the
        // same readingTime and value break the new primary key, and this INSERT then fails.
        database.execSQL("INSERT INTO `_new_GkiEntity` (`id`,`gkiType`,`readingTime`,"
                + "`readingType`,`value`,`unit`) SELECT IFNULL(`id`, ''),`gkiType`,`readingTime`,"
                + "`readingType`,`value`,`unit` FROM `GkiEntity`");
        database.execSQL("DROP TABLE `GkiEntity`");
        database.execSQL("ALTER TABLE `_new_GkiEntity` RENAME TO `GkiEntity`");


        database.execSQL("CREATE VIEW `TagView` AS SELECT reading.tags FROM ReadingEntity reading");

        database.beginTransaction();
        try {
            // random() yields a 64-bit integer, which SQLite stores as text because id has TEXT
            // affinity. Every row whose id is '' after the copy gets its own value.
            database.execSQL("UPDATE GkiEntity SET id = random() WHERE id IS NULL OR id = ''");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
