/*
 * Runs the DAO's deleteAllGkiStatement once inside a database transaction and returns kotlin.Unit.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

public final class ClearRangesCallable implements Callable {
    public final ReadingDao2 dao;

    public ClearRangesCallable(ReadingDao2 dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 deleteAllGkiStatement = dao.deleteAllGkiStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = deleteAllGkiStatement.a();
        // The outer finally hands the statement back through c even if beginTransaction throws; if
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the delete back.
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
            deleteAllGkiStatement.c(statement);
        }
    }
}
