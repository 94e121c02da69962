/*
 * Runs a Room query on the DAO's database and turns every result row into a DeviceEntity from four
 * text columns: serialNumber, macAddress, name and shortName. call reads and closes the cursor but
 * never releases the statement. The statement is freed only by finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import device.DeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceListQuery implements Callable<List<DeviceEntity>> {
  public final RoomSQLiteQuery statement;

  public final DeviceDaoImpl dao;

  public DeviceListQuery(DeviceDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  // The statement is released once this callable is collected.
  @Override
  public final void finalize() {
    this.statement.release();
  }

  @Override
  public List<DeviceEntity> call() throws Exception {
    Cursor cursor = q4.b_2.b(dao.database, this.statement);
    List<DeviceEntity> list;
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of the four columns.
      int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
      int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int shortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortName");
      // Presized to the row count, so an empty result gives an empty list, never null.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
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
        list.add(new DeviceEntity(serialNumber, macAddress, name, shortName));
      }
    } finally {
      // In finally, so the cursor is closed even when a column lookup or a read throws.
      cursor.close();
    }
    return list;
  }
}
