/*
 * Runs one delete through the dao's prepared statement inside a transaction and returns a value
 * that marks completion. The statement is taken from a() first and handed to c() after the
 * transaction ends, on both the success path and the failure path.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import o4.b0_2;
import kotlin.Unit;

/**
 * Runs the dao's deleteHyperLinksStatement once and returns Unit.INSTANCE.
 */
public final class ClearTagsCallable implements Callable {
    /**
     * The dao provides both the prepared statement and the RoomDatabase used for the transaction.
     */
    public final RangeDaoImpl dao;

    public ClearTagsCallable(RangeDaoImpl daoImpl) {
        this.dao = daoImpl;
    }

    @Override
    public final Object call() throws Exception {
        RangeDaoImpl rangeDao = this.dao;
        b0_2 deleteHyperLinksStatement = rangeDao.__preparedStmtOfDeleteHyperLinks;
        RoomDatabase db = rangeDao.db;
        // This is taken before either try block opens, so a throw from a() leaves nothing for c()
        // to receive.
        SupportSQLiteStatement statement = deleteHyperLinksStatement.a();
        Unit result;
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Success is marked only after executeUpdateDelete returns, so a failing delete is
                // rolled back when endTransaction runs.
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // c() receives the statement even if starting or ending the transaction throws.
            deleteHyperLinksStatement.c(statement);
        }
        return result;
    }
}
