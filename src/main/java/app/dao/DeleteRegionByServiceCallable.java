/*
 * Executes the DAO's clearGkiIdStatement once, with the service string as its only argument,
 * inside a transaction and returns kotlin.Unit.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

public final class DeleteRegionByServiceCallable implements Callable {
    public final ReadingDao2 dao;
    public final String service;

    public DeleteRegionByServiceCallable(ReadingDao2 dao, String service) {
        this.dao = dao;
        this.service = service;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 clearGkiIdStatement = dao.clearGkiIdStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = clearGkiIdStatement.a();
        String service = this.service;
        // A null service becomes SQL NULL in parameter 1; any other value is bound as text.
        if (service == null) statement.bindNull(1); else statement.bindString(1, service);
        // The finally blocks run innermost first, endTransaction and then c on the statement
        // holder, so the statement goes back only after the transaction has ended.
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
            clearGkiIdStatement.c(statement);
        }
    }
}
