/*
 * Binds ReadingSourceEntity objects to an INSERT OR IGNORE statement on the ReadingSourceEntity
 * table; ReadingSourceDaoImpl owns one instance and uses it through ReadingSourceInsertCallable.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import source.ReadingSourceEntity;

public final class ReadingSourceInsertAdapter extends o4.h_2 {
    public ReadingSourceInsertAdapter(RoomDatabase database, int insertionMode) {
        super(database, insertionMode);
    }

    @Override
    public final String b() {
        // With OR IGNORE, SQLite skips a row that would break a uniqueness constraint and keeps
        // the stored row, so inserting an existing source again changes nothing.
        return "INSERT OR IGNORE INTO `ReadingSourceEntity` (`serialNumber`,`macAddress`,`name`) VALUES (?,?,?)";
    }

    /**
     * Parameters 1 to 3 follow the column order in b: serialNumber, macAddress, name. Each of
     * these strings may be null and is then bound as SQL NULL.
     */
    @Override
    public final void d(SupportSQLiteStatement statement, Object entity) {
        ReadingSourceEntity readingSource = (ReadingSourceEntity) entity;
        String str = readingSource.serialNumber;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = readingSource.macAddress;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = readingSource.name;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
    }
}
