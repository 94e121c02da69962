/*
 * Binds one DeviceSyncState to the six placeholders of an INSERT OR IGNORE into BrameDorEntity, so
 * a row that breaks a constraint against a stored row is dropped and the stored row is kept. The
 * column order in b() and the bind indexes in d() must stay in step, running from serialNumber at
 * 1 to createdAt at 6.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bramedor.DeviceSyncState;

public final class IgnoreInsertAdapter extends o4.h_2 {

    public IgnoreInsertAdapter(RoomDatabase __db, int i) {
        super(__db, i);
    }

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `BrameDorEntity` (`serialNumber`,`region`,`lastSync`,`isBrameDorDisabled`,`expires`,`createdAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(final SupportSQLiteStatement statement, final Object o) {
        // The object is cast without a check, so passing anything other than a DeviceSyncState
        // throws ClassCastException before any value is bound.
        final DeviceSyncState entity = (DeviceSyncState) o;
        // A null string field is bound as SQL NULL; the same check repeats for region, lastSync,
        // expires and createdAt at indexes 2, 3, 5 and 6.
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
        // isBrameDorDisabled is always bound as 1 or 0, never NULL, unlike the string columns.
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
