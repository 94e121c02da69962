/*
 * Binds a date and a key to the DAO's hideStatement and runs it once in a transaction, returning
 * kotlin.Unit. The date is converted with ReadingTypeConverters.dateToMillis and fills two of the
 * three parameters.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.converter.ReadingTypeConverters;
import java.util.Date;
import java.util.concurrent.Callable;

public final class UpdateTimestampCallable implements Callable {
    public final ReadingDao2 dao;
    public final Date date;
    public final String key;

    public UpdateTimestampCallable(ReadingDao2 dao, Date date, String str) {
        this.dao = dao;
        this.date = date;
        this.key = str;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 hideStatement = dao.hideStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement2 = hideStatement.a();
        // This line only requires the DAO's converters field to be non-null; the conversion itself
        // goes through the static dateToMillis.
        dao.converters.getClass();
        Date date = this.date;
        Long dateToMillis = ReadingTypeConverters.dateToMillis(date);
        // When dateToMillis returns null, the parameter is bound as NULL; otherwise its long value
        // is bound.
        if (dateToMillis == null) statement2.bindNull(1); else statement2.bindLong(1, dateToMillis.longValue());
        // The same date fills parameter 2 as well, converted a second time.
        Long dateToMillis2 = ReadingTypeConverters.dateToMillis(date);
        if (dateToMillis2 == null) statement2.bindNull(2); else statement2.bindLong(2, dateToMillis2.longValue());
        String key = this.key;
        // The key goes to parameter 3, and a null key is bound as NULL.
        if (key == null) statement2.bindNull(3); else statement2.bindString(3, key);
        // The transaction rolls back if executeUpdateDelete throws, and c gets the statement back
        // on every path.
        try {
            db.beginTransaction();
            try {
                statement2.executeUpdateDelete();
                db.setTransactionSuccessful();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                return unit;
            } finally {
                db.endTransaction();
            }
        } finally {
            hideStatement.c(statement2);
        }
    }
}
