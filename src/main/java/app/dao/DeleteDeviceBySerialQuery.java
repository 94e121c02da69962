package app.dao;

import o4.b0_2;
import o4.v_2;

public final class DeleteDeviceBySerialQuery extends b0_2 {
    @Override
    public final String b() {
        // A NULL serial matches no row, since `= NULL` is never true in SQL.
        return "DELETE FROM DeviceEntity WHERE serialNumber = ?";
    }

    public DeleteDeviceBySerialQuery(v_2 database) {
        super(database);
    }
}
