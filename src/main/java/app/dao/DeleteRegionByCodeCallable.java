/*
 * Binds one string to the DAO's deleteGkiByIdStatement and executes it once in a transaction,
 * returning kotlin.Unit; the ReadingDao2 supplies both the statement holder and the database.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

public final class DeleteRegionByCodeCallable implements Callable {
    public final ReadingDao2 dao;
    public final String code;

    public DeleteRegionByCodeCallable(ReadingDao2 dao, String code) {
        this.dao = dao;
        this.code = code;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 deleteGkiByIdStatement = dao.deleteGkiByIdStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = deleteGkiByIdStatement.a();
        String code = this.code;
        // The code fills parameter 1, the only one bound; a null code is bound as SQL NULL, so
        // bindString never receives null.
        if (code == null) statement.bindNull(1); else statement.bindString(1, code);
        // The transaction commits only if executeUpdateDelete returns normally, and the outer
        // finally hands the statement back through c whether or not it did.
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
            deleteGkiByIdStatement.c(statement);
        }
    }
}
