/*
 * runs a prepared Room query on the DAO's database and turns the first result row, if any, into a
 * CustomReminderEntity, returning null when there are no rows. The DAO supplies the database and
 * the string-to-kind converter, and ReadingTypeConverters supplies the Date and int-list
 * conversions. Both the cursor and the query are released before call() returns, whether or not
 * reading throws
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.data.converter.ReadingTypeConverters;
import app.reminder.CustomReminderEntity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReminderByIdQuery implements Callable<CustomReminderEntity> {
    public final ReadingBatchDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ReminderByIdQuery(ReadingBatchDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public CustomReminderEntity call() throws Exception {
        ReadingBatchDaoImpl reminderDao;
        RoomDatabase database;
        // declared before the try and defaulted to null, so it stays null when the customTitle
        // column is NULL or no row exists
        String customTitle = null;
        reminderDao = this.dao;
        database = reminderDao.database;
        Cursor cursor = q4.b_2.b(database, this.statement);
        try {
            int idColumn = q4.a_2.b(cursor, "id");
            int isEnabledColumn = q4.a_2.b(cursor, "isEnabled");
            int testOptionColumn = q4.a_2.b(cursor, "testOption");
            int timeColumn = q4.a_2.b(cursor, "time");
            int repetitionColumn = q4.a_2.b(cursor, "repetition");
            int defaultTitleColumn = q4.a_2.b(cursor, "defaultTitle");
            int customTitleColumn = q4.a_2.b(cursor, "customTitle");
            CustomReminderEntity reminder = null;
            // only the first row is read; any further rows are ignored
            if(cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                // the flag is stored as an integer: 0 gives false and any other value, such as 1,
                // gives true
                boolean isEnabled = cursor.getInt(isEnabledColumn) != 0;
                // unlike the other converters this one is static on the DAO and takes the DAO
                // instance as its first argument
                CustomReminderEntity.ReminderKindDto testOption = ReadingBatchDaoImpl.stringToType(reminderDao, cursor.getString(testOptionColumn));
                Long timeMillis = cursor.isNull(timeColumn) ? null : cursor.getLong(timeColumn);
                Date time = ReadingTypeConverters.millisToDate(timeMillis);
                // repetition is stored as one string and split into a list of ints; a NULL column
                // passes null to splitIntList
                List repetition = ReadingTypeConverters.splitIntList(cursor.isNull(repetitionColumn) ? null : cursor.getString(repetitionColumn));
                String defaultTitle = cursor.isNull(defaultTitleColumn) ? null : cursor.getString(defaultTitleColumn);
                if(!cursor.isNull(customTitleColumn)) {
                    customTitle = cursor.getString(customTitleColumn);
                }
                reminder = new CustomReminderEntity(id, isEnabled, testOption, time, repetition, defaultTitle, customTitle);
            }
            return reminder;
        }
        finally {
            // runs whether a row was found, not found, or a conversion threw, so the cursor is
            // closed and the query released on every exit
            cursor.close();
            this.statement.release();
        }
    }
}
