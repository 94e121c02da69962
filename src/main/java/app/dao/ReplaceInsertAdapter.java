/*
 * Binds one DeviceSyncState to the six placeholders of the INSERT OR REPLACE that b() returns. d()
 * fills them in the column order listed there, serialNumber first and createdAt last.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bramedor.DeviceSyncState;

/**
 * Writes BrameDorEntity rows with INSERT OR REPLACE, so a conflicting stored row is overwritten by
 * the new values.
 */
public final class ReplaceInsertAdapter extends o4.h_2 {

    public ReplaceInsertAdapter(RoomDatabase __db, int i) {
        super(__db, i);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `BrameDorEntity` (`serialNumber`,`region`,`lastSync`,`isBrameDorDisabled`,`expires`,`createdAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(final SupportSQLiteStatement statement,
                     final Object o) {
        // The object comes in untyped and is cast, so any other type fails with ClassCastException
        // before anything is bound.
        final DeviceSyncState entity = (DeviceSyncState) o;
        // Null string fields are bound as SQL NULL; the same check is used for all five string
        // columns.
        if (entity.serialNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.serialNumber);
        }
        if (entity.region == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.region);
        }
        if (entity.lastSync == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.lastSync);
        }
        // The boolean has no null case: true binds 1 and false binds 0, so rows written here hold
        // only those two values in this column.
        final int _tmp = entity.isBrameDorDisabled ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.expires == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.expires);
        }
        if (entity.createdAt == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.createdAt);
        }
    }
}
