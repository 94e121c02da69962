/*
 * Runs the prepared delete-all statement for RangeEntity inside its own database transaction and
 * returns kotlin's Unit once committed. The statement taken from the holder's a() is handed back
 * through c() in the outer finally, even when execution throws.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllRangesCallable implements Callable<kotlin.Unit> {
    public final RangeDaoImpl dao;

    public DeleteAllRangesCallable(final RangeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public kotlin.Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteRanges.a();
        try {
            dao.db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                dao.db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                dao.db.endTransaction();
            }
        } finally {
            dao.__preparedStmtOfDeleteRanges.c(_stmt);
        }
    }
}
