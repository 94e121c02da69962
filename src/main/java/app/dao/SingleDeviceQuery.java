/*
 * Runs a Room query and maps only its first row to a DeviceEntity, using the same four-column
 * mapping as the device list query, or returns null when there are no rows. The statement is
 * released in finally at the end of call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import device.DeviceEntity;

import java.util.concurrent.Callable;

public final class SingleDeviceQuery implements Callable<DeviceEntity> {
  public final RoomSQLiteQuery statement;

  public final DeviceDaoImpl dao;

  public SingleDeviceQuery(DeviceDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public DeviceEntity call() throws Exception {
    RoomSQLiteQuery statement = this.statement;
    Cursor cursor = q4.b_2.b(dao.database, statement);
    DeviceEntity deviceEntity;
    try {
      int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
      int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int shortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortName");
      // Preset to null, so an empty cursor, where moveToFirst returns false, makes call return
      // null instead of throwing.
      deviceEntity = null;
      // Only the first row is read. Any further rows the query returns are ignored.
      if (cursor.moveToFirst()) {
        String serialNumber;
        if (cursor.isNull(serialNumberIndex)) {
          serialNumber = null;
        } else {
          serialNumber = cursor.getString(serialNumberIndex);
        }
        String macAddress;
        if (cursor.isNull(macAddressIndex)) {
          macAddress = null;
        } else {
          macAddress = cursor.getString(macAddressIndex);
        }
        String name;
        if (cursor.isNull(nameIndex)) {
          name = null;
        } else {
          name = cursor.getString(nameIndex);
        }
        String shortName = null;
        if (!cursor.isNull(shortNameIndex)) {
          shortName = cursor.getString(shortNameIndex);
        }
        deviceEntity = new DeviceEntity(serialNumber, macAddress, name, shortName);
      }
    } finally {
      // Both the cursor and the statement are freed even if a column lookup or a read throws.
      cursor.close();
      statement.release();
    }
    return deviceEntity;
  }
}
