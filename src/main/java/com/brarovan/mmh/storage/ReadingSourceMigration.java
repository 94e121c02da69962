package com.brarovan.mmh.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the ReadingSourceEntity table and fills it with the serialNumber, macAddress and name of
 * every DeviceEntity.
 */
public final class ReadingSourceMigration extends Migration {

    public final Database.ReadingSourceLock databaseGuard = new Database.ReadingSourceLock();

    public ReadingSourceMigration() {
        // Room runs this when opening a database at version 11 to reach version 12.
        super(11, 12);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Delete the tag view so that all entries can be modified prior to re-attaching it
        database.execSQL("DROP VIEW TagView");

        // Create a new entity for the data in the old DeviceEntity
        database.execSQL("CREATE TABLE IF NOT EXISTS `ReadingSourceEntity` ("
                + "`serialNumber` TEXT NOT NULL, `macAddress` TEXT, `name` TEXT NOT NULL, "
                + "PRIMARY KEY(`serialNumber`))");


        // TagView is recreated with the same definition over ReadingEntity.tags once the new table
        // exists.
        database.execSQL("CREATE VIEW `TagView` AS "
                + "SELECT reading.tags FROM ReadingEntity reading");



        database.beginTransaction();
        try {
            // serialNumber is the primary key and name is NOT NULL, so a duplicate serial number
            // or a null name in DeviceEntity makes the copy fail and rolls it back.
            database.execSQL("INSERT INTO ReadingSourceEntity "
                    + "(serialNumber, macAddress, name) "
                    + "SELECT serialNumber, macAddress, name FROM DeviceEntity");

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
