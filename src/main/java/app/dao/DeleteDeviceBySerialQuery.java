/*
 * Supplies the SQL that deletes the DeviceEntity rows matching one serialNumber, which callers
 * bind as parameter 1.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteDeviceBySerialQuery extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM DeviceEntity WHERE serialNumber = ?";
    }

    public DeleteDeviceBySerialQuery(RoomDatabase database) {
        super(database);
    }
}
