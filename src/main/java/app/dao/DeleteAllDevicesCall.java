package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import o4.b0_2;
import o4.v_2;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Empties DeviceEntity inside one transaction.
 */
public final class DeleteAllDevicesCall implements Callable {
    public final DeviceDaoImpl dao;

    public DeleteAllDevicesCall(DeviceDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        b0_2 deleteStatement = this.dao.deleteAllAdapter;
        DeviceDaoImpl deviceDaoImpl = this.dao;
        v_2 roomDatabase = deviceDaoImpl.database;
        SupportSQLiteStatement statement = deleteStatement.a();
        // o() is skipped when the delete throws, and j() runs either way. c() gets the statement
        // back even if the transaction calls throw.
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
}
