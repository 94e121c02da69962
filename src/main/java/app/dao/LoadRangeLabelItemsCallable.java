/*
 * Reads every row of a range label query into a list of HyperLinkEntity objects built from the
 * rangeId, language and value columns. The list is presized from cursor.getCount(), an empty
 * result yields an empty list, and the query is released when the call ends.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import range.HyperLinkEntity;

public final class LoadRangeLabelItemsCallable implements Callable {
    public final RangeDaoImpl database;
    public final RoomSQLiteQuery statement;

    public LoadRangeLabelItemsCallable(RangeDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        String rangeId;
        RoomDatabase roomDatabase = this.database.db;
        RoomSQLiteQuery statement = this.statement;
        Cursor cursor = q4.b_2.b(roomDatabase, statement);
        try {
            int b = q4.a_2.b(cursor, "rangeId");
            int b2 = q4.a_2.b(cursor, "language");
            int b3 = q4.a_2.b(cursor, "value");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Each of the three columns is checked with isNull first, so a SQL NULL reaches
            // HyperLinkEntity as a Java null rather than going through getString.
            while (cursor.moveToNext()) {
                if (cursor.isNull(b)) {
                    rangeId = null;
                } else {
                    rangeId = cursor.getString(b);
                }
                String string2 = null;
                String str = cursor.isNull(b2) ? null : cursor.getString(b2);
                if (!cursor.isNull(b3)) {
                    string2 = cursor.getString(b3);
                }
                arrayList.add(new HyperLinkEntity(rangeId, str, string2));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
