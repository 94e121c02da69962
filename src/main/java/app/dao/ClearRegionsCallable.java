/*
 * Runs the DAO's deleteAllStatement once inside a transaction and returns kotlin.Unit, handling
 * the statement and transaction the same way as the other ReadingDao2 callables.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

public final class ClearRegionsCallable implements Callable {
    public final ReadingDao2 dao;

    public ClearRegionsCallable(ReadingDao2 dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 deleteAllStatement = dao.deleteAllStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = deleteAllStatement.a();
        // The statement is obtained before the transaction and returned in the outer finally on
        // every path; the transaction is marked successful only after executeUpdateDelete returns,
        // so an error leaves it rolled back.
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                return unit;
            } finally {
                db.endTransaction();
            }
        } finally {
            deleteAllStatement.c(statement);
        }
    }
}
