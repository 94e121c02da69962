package app.dao;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import device.DeviceEntity;
import o4.b0_2;
import o4.v_2;
import o4.z_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import vs.c_2;
import xv.q0_2;

import java.util.concurrent.Callable;

/**
 * Every query here targets DeviceEntity, whatever the inherited method names say.
 */
public final class DeviceDaoImpl implements ReadingQueryDao {
    public final v_2 database;
    public final DeleteAllDevicesQuery deleteAllAdapter;
    public final DeleteDeviceBySerialQuery deleteBySerialAdapter;
    public final DeviceInsertAdapter insertionAdapter;

    public DeviceDaoImpl(v_2 database) {
        this.database = database;
        this.insertionAdapter = new DeviceInsertAdapter(database, 1);
        this.deleteAllAdapter = new DeleteAllDevicesQuery(database);
        this.deleteBySerialAdapter = new DeleteDeviceBySerialQuery(database);
    }

    @Override
    public final q0_2 getAllReadingsFlow() {
        // The count passed with each SQL string equals its number of ? placeholders: 0 here, 1
        // where a value is bound.
        return i2.z_2.n(
                this.database,
                new String[]{"DeviceEntity"},
                new DeviceListQuery(
                        this,
                        z_2.g(
                                0,
                                "SELECT * FROM DeviceEntity"
                        )
                )
        );
    }

    @Override
    public final Object findReadingByLocalId(String macAddress, c_2 continuation) {
        // Matches on macAddress. A null address is bound as NULL, and `= NULL` is never true in
        // SQL, so the result is then empty.
        z_2 query = z_2.g(1, "SELECT * FROM DeviceEntity WHERE macAddress = ?");
        if (macAddress == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, macAddress);
        }
        return i2.z_2.r(this.database, new CancellationSignal(), new SingleDeviceQuery(this, query), continuation);
    }

    @Override
    public final Object insertReadingWithSync(DeviceEntity deviceEntity, InsertDeviceContinuation continuation) {
        return i2.z_2.s(this.database, new InsertDeviceCall(this, deviceEntity), continuation);
    }

    @Override
    public final Object deleteReadingByRemoteIdAsync(String serialNumber, Continuation<? super Unit> continuation) {
        // Deletes by serial number in a transaction. The statement is handed back through c() even
        // if the transaction calls throw.
        return i2.z_2.s(
                this.database,
                new Callable() {
                    @Override
                    public final Object call() throws Exception {
                        b0_2 deleteStatement = DeviceDaoImpl.this.deleteBySerialAdapter;
                        v_2 roomDatabase = DeviceDaoImpl.this.database;
                        SupportSQLiteStatement statement = deleteStatement.a();
                        if (serialNumber == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, serialNumber);
                        }
                        try {
                            roomDatabase.c();
                            try {
                                statement.executeUpdateDelete();
                                roomDatabase.o();
                                return Unit.INSTANCE;
                            } finally {
                                roomDatabase.j();
                            }
                        } finally {
                            deleteStatement.c(statement);
                        }
                    }
                },
                continuation);
    }

    @Override
    public final Object deleteReadingByLocalIdAsync(String serialNumber, DeviceBySerialContinuation continuation) {
        // This method only reads: it selects the device row with the given serial number.
        z_2 query = z_2.g(1, "SELECT * FROM DeviceEntity WHERE serialNumber = ?");
        if (serialNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, serialNumber);
        }
        return i2.z_2.r(this.database, new CancellationSignal(), new SingleDeviceLoader(this, query), continuation);
    }

    @Override
    public final Object updateReadingBatch(DeleteAllDevicesContinuation continuation) {
        // Deletes every device row.
        return i2.z_2.s(this.database, new DeleteAllDevicesCall(this), continuation);
    }

    @Override
    public final Object replaceAllReadings(DeviceCountContinuation continuation) {
        // Returns the device row count and changes nothing.
        return i2.z_2.r(this.database, new CancellationSignal(), new FirstIntQuery(this, z_2.g(0, "SELECT COUNT(*) FROM DeviceEntity")), continuation);
    }
}
