/*
 * Reads the first row of a bound DeviceEntity query into a DeviceEntity, or returns null when no
 * row matches. Four column indexes are found by name, each nullable column is read as null or its
 * string, and the cursor and query are released in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import device.DeviceEntity;
import q4.a_2;
import q4.b_2;

import java.util.concurrent.Callable;

public final class SingleDeviceLoader implements Callable {
    public final DeviceDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SingleDeviceLoader(DeviceDaoImpl deviceDaoImpl, RoomSQLiteQuery query) {
        this.dao = deviceDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        String serialNumber;
        String macAddress;
        String name;
        Cursor cursor = b_2.b(this.dao.database, this.query);
        try {
            int serialNumberIndex = a_2.b(cursor, "serialNumber");
            int macAddressIndex = a_2.b(cursor, "macAddress");
            int nameIndex = a_2.b(cursor, "name");
            int shortNameIndex = a_2.b(cursor, "shortName");
            // Only the first row is mapped; any further rows in the result are never read.
            DeviceEntity deviceEntity = null;
            if (cursor.moveToFirst()) {
                if (cursor.isNull(serialNumberIndex)) {
                    serialNumber = null;
                } else {
                    serialNumber = cursor.getString(serialNumberIndex);
                }
                if (cursor.isNull(macAddressIndex)) {
                    macAddress = null;
                } else {
                    macAddress = cursor.getString(macAddressIndex);
                }
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                // The constructor order is serialNumber, macAddress, name, shortName, the same
                // order the insert adapter uses for its columns.
                deviceEntity = new DeviceEntity(serialNumber, macAddress, name, cursor.isNull(shortNameIndex) ? null : cursor.getString(shortNameIndex));
            }
            return deviceEntity;
        } finally {
            cursor.close();
            // Released here, so the query given to the constructor serves this one call only.
            this.query.release();
        }
    }
}
