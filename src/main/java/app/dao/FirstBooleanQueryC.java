/*
 * Returns the first column of the query's first row as Boolean: null when the cursor is empty or
 * the cell is NULL, false for 0, and true for any nonzero value such as 1.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import q4.b_2;

import java.util.concurrent.Callable;

public final class FirstBooleanQueryC implements Callable {
    public final ReadingDao2 dao;
    public final RoomSQLiteQuery query;

    public FirstBooleanQueryC(ReadingDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        Boolean result;
        Cursor cursor = b_2.b(this.dao.database, this.query);
        try {
            if (cursor.moveToFirst()) {
                Integer num = null;
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
                // Checking isNull before boxing stops a NULL cell from turning into false.
                if (num != null) {
                    result = Boolean.valueOf(num.intValue() != 0);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            // Both cleanup steps run before the return, so the query is spent after one call.
            this.query.release();
        }
        return result;
    }
}
