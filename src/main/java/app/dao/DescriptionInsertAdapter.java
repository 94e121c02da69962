/*
 * Binds one DescriptionEntity's rangeId, language and value to an insert-or-replace statement on
 * DescriptionEntity. A row that conflicts with an existing one replaces it instead of failing.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import o4.h_2;
import range.DescriptionEntity;

public final class DescriptionInsertAdapter extends h_2 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `DescriptionEntity` (`rangeId`,`language`,`value`) VALUES (?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        final DescriptionEntity descriptionEntity = (DescriptionEntity) o;
        if (descriptionEntity.rangeId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, descriptionEntity.rangeId);
        }
        if (descriptionEntity.language == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, descriptionEntity.language);
        }
        if (descriptionEntity.value == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, descriptionEntity.value);
        }
    }

    public DescriptionInsertAdapter(RoomDatabase _database, int mode) {
        super(_database, mode);
    }
}
