/*
 * Writes a list of readings into BrameDorEntity through the ignore-on-conflict adapter inside one
 * transaction, and returns Unit when the batch is committed.
 */
package app.dao;

import androidx.room.RoomDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertListCallable implements Callable<kotlin.Unit> {
    public final BrameDorDao_Impl dao;

    public final List readings;

    public InsertListCallable(BrameDorDao_Impl dao, ArrayList readings) {
        this.dao = dao;
        this.readings = readings;
    }

    @Override
    public kotlin.Unit call() throws Exception {
        final RoomDatabase __db = dao.__db;
        __db.beginTransaction();
        try {
            dao.__insertionAdapterOfBrameDorEntity_1.e(readings);
            // The transaction is marked successful only after the adapter call returns; if that
            // call throws, this line is skipped, endTransaction rolls the batch back, and no part
            // of the list is kept.
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            __db.endTransaction();
        }
    }
}
