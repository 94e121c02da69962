/*
 * Implements ReadingQueryDao over the DeviceEntity table with these operations: selects, one
 * insert, a delete by serial number, a full clear and a row count. The constructor builds one
 * insert adapter and two delete queries on the same RoomDatabase, and the Callables in this
 * package reach back into these public fields. Reads are passed to i2.z_2.n or i2.z_2.r, and r
 * also gets a fresh CancellationSignal. Writes are wrapped in a Callable and passed to i2.z_2.s
 * together with the continuation.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import device.DeviceEntity;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import o4.b0_2;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeviceDaoImpl implements ReadingQueryDao {
    public final RoomDatabase database;
    public final DeleteAllDevicesQuery deleteAllAdapter;
    public final DeleteDeviceBySerialQuery deleteBySerialAdapter;
    public final DeviceInsertAdapter insertionAdapter;

    public DeviceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new DeviceInsertAdapter(database, 1);
        this.deleteAllAdapter = new DeleteAllDevicesQuery(database);
        this.deleteBySerialAdapter = new DeleteDeviceBySerialQuery(database);
    }

    @Override
    public final Flow getAllReadingsFlow() {
        // Passes the table name DeviceEntity along with a parameterless SELECT * wrapped in
        // DeviceListQuery; the Flow returned is whatever i2.z_2.n builds from these.
        return i2.z_2.n(
                this.database,
                new String[]{"DeviceEntity"},
                new DeviceListQuery(
                        this,
                        RoomSQLiteQuery.acquire(
                                "SELECT * FROM DeviceEntity",
                                0
                        )
                )
        );
    }

    @Override
    public final Object findReadingByLocalId(String macAddress, Continuation continuation) {
        // Matches on macAddress, not on any local id; a null argument is bound with bindNull.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity WHERE macAddress = ?", 1);
        if (macAddress == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, macAddress);
        }
        return i2.z_2.r(this.database, new CancellationSignal(), new SingleDeviceQuery(this, query), continuation);
    }

    @Override
    public final Object insertReadingWithSync(DeviceEntity deviceEntity, Continuation continuation) {
        return i2.z_2.s(this.database, new InsertDeviceCall(this, deviceEntity), continuation);
    }

    @Override
    public final Object deleteReadingByRemoteIdAsync(String serialNumber, Continuation<? super Unit> continuation) {
        return i2.z_2.s(
                this.database,
                new Callable() {
                    @Override
                    public final Object call() throws Exception {
                        // Follows the same pattern as the other delete Callables: acquire the
                        // statement, bind parameter 1, run it in a transaction, then return the
                        // statement through c() in the outer finally.
                        b0_2 deleteStatement = DeviceDaoImpl.this.deleteBySerialAdapter;
                        RoomDatabase roomDatabase = DeviceDaoImpl.this.database;
                        SupportSQLiteStatement statement = deleteStatement.a();
                        if (serialNumber == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, serialNumber);
                        }
                        try {
                            roomDatabase.beginTransaction();
                            try {
                                statement.executeUpdateDelete();
                                roomDatabase.setTransactionSuccessful();
                                // Returning from inside the inner try still runs endTransaction
                                // first and then c(), in that order.
                                return Unit.INSTANCE;
                            } finally {
                                roomDatabase.endTransaction();
                            }
                        } finally {
                            deleteStatement.c(statement);
                        }
                    }
                },
                continuation);
    }

    @Override
    public final Object deleteReadingByLocalIdAsync(String serialNumber, Continuation continuation) {
        // This selects the DeviceEntity row whose serialNumber matches and deletes nothing.
        // SingleDeviceLoader maps the first such row, or gives null when none match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity WHERE serialNumber = ?", 1);
        if (serialNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, serialNumber);
        }
        return i2.z_2.r(this.database, new CancellationSignal(), new SingleDeviceLoader(this, query), continuation);
    }

    @Override
    public final Object updateReadingBatch(Continuation continuation) {
        // Clears every DeviceEntity row through DeleteAllDevicesCall; no row is updated in place.
        return i2.z_2.s(this.database, new DeleteAllDevicesCall(this), continuation);
    }

    @Override
    public final Object replaceAllReadings(Continuation continuation) {
        // Counts the DeviceEntity rows; FirstIntQuery receives a query that has no bound
        // parameters.
        return i2.z_2.r(this.database, new CancellationSignal(), new FirstIntQuery(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DeviceEntity", 0)), continuation);
    }
}
