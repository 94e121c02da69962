/*
 * Binds one HyperLinkEntity's rangeId, language and value to an insert-or-replace statement on
 * HyperLinkEntity, so a conflicting row is replaced rather than rejected.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import o4.h_2;
import range.HyperLinkEntity;

public final class HyperLinkInsertAdapter extends h_2 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `HyperLinkEntity` (`rangeId`,`language`,`value`) VALUES (?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        final HyperLinkEntity value = (HyperLinkEntity) o;
        if (value.rangeId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, value.rangeId);
        }
        if (value.language == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, value.language);
        }
        if (value.value == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, value.value);
        }
    }

    public HyperLinkInsertAdapter(RoomDatabase _database, int mode) {
        super(_database, mode);
    }
}
