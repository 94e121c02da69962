/*
 * Maps the result of the query built in ReadingSourceDaoImpl.observeAll into a list of
 * ReadingSourceEntity objects, one per cursor row. The query is released only when this callable
 * is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import source.ReadingSourceEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReadingSourceQuery implements Callable {
    public final ReadingSourceDaoImpl dao;
    /**
     * call never releases this query, so call can run against it more than once; only finalize
     * releases it.
     */
    public final RoomSQLiteQuery privatePeriod;

    public ReadingSourceQuery(ReadingSourceDaoImpl readingSourceDaoImpl, RoomSQLiteQuery sqlStatement) {
        this.dao = readingSourceDaoImpl;
        this.privatePeriod = sqlStatement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase __db = this.dao.database;
        RoomSQLiteQuery statement = this.privatePeriod;
        Cursor query = q4.b_2.b(__db, statement);

        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // SELECT *.
            int columnIndexOrThrow = q4.a_2.b(query, "serialNumber");
            int columnIndexOrThrow2 = q4.a_2.b(query, "macAddress");
            int columnIndexOrThrow3 = q4.a_2.b(query, "name");
            // The list is sized up front from the row count; an empty result gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());

            while (query.moveToNext()) {
                // Constructor arguments follow serialNumber, macAddress, name, and a NULL column
                // becomes a null field.
                arrayList.add(new ReadingSourceEntity(
                        query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow),
                        query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2),
                        query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)
                ));
            }

            return arrayList;
        } finally {
            // Closing in finally keeps the cursor from staying open if a row fails to map.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        RoomSQLiteQuery sqlStatement = privatePeriod;
        // RoomSQLiteQuery.release returns the query acquired in observeAll to Room's shared pool.
        // Because this happens here, the release is tied to garbage collection of this callable
        // rather than to any single run of call.
        sqlStatement.release();
    }
}
