/*
 * Inserts one DeviceEntity through the DAO's insertion adapter inside a transaction and yields
 * Unit.INSTANCE.
 */
package app.dao;

import device.DeviceEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertDeviceCall implements Callable {
    public final DeviceDaoImpl dao;
    public final DeviceEntity device;

    public InsertDeviceCall(DeviceDaoImpl dao, DeviceEntity deviceEntity) {
        this.dao = dao;
        this.device = deviceEntity;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back.
            this.dao.insertionAdapter.f(this.device);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
