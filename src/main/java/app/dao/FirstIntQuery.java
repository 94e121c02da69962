/*
 * Runs a prepared query against the DeviceDaoImpl database and returns the first column of the
 * first row as an Integer, or null when there is no row or that value is SQL NULL.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable<Integer> {

    public final DeviceDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public FirstIntQuery(DeviceDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Integer call() throws Exception {
        final RoomSQLiteQuery _statement = this.statement;
        final Cursor _cursor = q4.b_2.b(dao.database, _statement);
        try {
            final Integer _result;
            // Only the first row is read: if the query yields three rows holding 5, 7 and 9, the
            // result is 5.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the statement even when reading
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
