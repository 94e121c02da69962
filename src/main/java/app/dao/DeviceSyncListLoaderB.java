/*
 * Runs a bound query and maps every row into a DeviceSyncState, collecting them in an ArrayList.
 * The six column indexes are found by name before iterating, and each row's values are passed to
 * the constructor in its argument order. The finally block closes the cursor and releases the
 * query on success and on failure.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import q4.a_2;
import q4.b_2;
import app.bramedor.DeviceSyncState;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DeviceSyncListLoaderB implements Callable {
    public final BrameDorDao_Impl dao;
    public final RoomSQLiteQuery query;

    public DeviceSyncListLoaderB(BrameDorDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        String serialNumber;
        String region;
        String lastSync;
        // The cursor is opened just before try; from then on, any exception while reading still
        // reaches the finally.
        Cursor cursor = b_2.b(this.dao.__db, this.query);
        try {
            // The lookups happen once, outside the row loop.
            int serialNumberIndex = a_2.b(cursor, "serialNumber");
            int regionIndex = a_2.b(cursor, "region");
            int lastSyncIndex = a_2.b(cursor, "lastSync");
            int brameDorDisabledIndex = a_2.b(cursor, "isBrameDorDisabled");
            int expiresIndex = a_2.b(cursor, "expires");
            int createdAtIndex = a_2.b(cursor, "createdAt");
            // Capacity matches the row count; with no rows the result is an empty list rather than
            // null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(serialNumberIndex)) {
                    serialNumber = null;
                } else {
                    serialNumber = cursor.getString(serialNumberIndex);
                }
                if (cursor.isNull(regionIndex)) {
                    region = null;
                } else {
                    region = cursor.getString(regionIndex);
                }
                if (cursor.isNull(lastSyncIndex)) {
                    lastSync = null;
                } else {
                    lastSync = cursor.getString(lastSyncIndex);
                }
                // isBrameDorDisabled has no null check, and any nonzero int counts as true: 1 gives
                // true, 0 gives false. expires and createdAt stay null for NULL columns.
                list.add(new DeviceSyncState(serialNumber, region, lastSync, cursor.getInt(brameDorDisabledIndex) != 0, cursor.isNull(expiresIndex) ? null : cursor.getString(expiresIndex), cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex)));
            }
            return list;
        } finally {
            cursor.close();
            // After release the query cannot be reused, so a new loader with a newly acquired
            // query is needed for each run.
            this.query.release();
        }
    }
}
