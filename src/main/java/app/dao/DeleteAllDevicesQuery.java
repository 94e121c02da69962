/*
 * Supplies the SQL that empties the whole DeviceEntity table; the statement has no parameters to
 * bind.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteAllDevicesQuery extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM DeviceEntity";
    }

    public DeleteAllDevicesQuery(RoomDatabase database) {
        super(database);
    }
}
