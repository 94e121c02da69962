/*
 * Removes every DeviceEntity row inside one transaction, as a Callable, using the DELETE statement
 * held in the DAO's deleteAllAdapter, and yields Unit.INSTANCE when it finishes.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import o4.b0_2;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAllDevicesCall implements Callable {
    public final DeviceDaoImpl dao;

    public DeleteAllDevicesCall(DeviceDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        b0_2 deleteStatement = this.dao.deleteAllAdapter;
        DeviceDaoImpl deviceDaoImpl = this.dao;
        RoomDatabase roomDatabase = deviceDaoImpl.database;
        // The statement is taken from a() before the transaction opens. The outer finally hands it
        // back through c() whether the delete succeeds or throws.
        SupportSQLiteStatement statement = deleteStatement.a();
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            deleteStatement.c(statement);
        }
    }
}
