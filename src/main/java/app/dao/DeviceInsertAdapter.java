/*
 * Maps one DeviceEntity onto a four-column INSERT OR IGNORE, so a row that would break a table
 * constraint is skipped instead of raising an error.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import device.DeviceEntity;
import o4.h_2;

public final class DeviceInsertAdapter extends h_2 {
    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `DeviceEntity` (`serialNumber`,`macAddress`,`name`,`shortName`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement statement, Object entity) {
        // The cast assumes callers pass only DeviceEntity. Bind positions 1 to 4 must stay in the
        // same order as the column list returned by b(), and each null field is bound as NULL.
        DeviceEntity deviceEntity = (DeviceEntity) entity;
        if (deviceEntity.serialNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceEntity.serialNumber);
        }
        if (deviceEntity.macAddress == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deviceEntity.macAddress);
        }
        if (deviceEntity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, deviceEntity.name);
        }
        if (deviceEntity.shortName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, deviceEntity.shortName);
        }
    }

    public DeviceInsertAdapter(RoomDatabase db, int i) {
        super(db, i);
    }
}
