/*
 * Runs the prepared statement held in the DAO's __preparedStmtOfDeleteGkiByRemoteId against its
 * __db, with serialNumber as the only argument.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import o4.b0_2;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Deletes rows for one serial number inside a transaction and returns Unit.INSTANCE when it succeeds.
 */
public final class DeleteBySerialCall implements Callable {
    public final BrameDorDao_Impl dao;
    /**
     * Bound as parameter 1 of the statement; a null value goes through bindNull instead of
     * bindString.
     */
    public final String serialNumber;

    public DeleteBySerialCall(BrameDorDao_Impl dao, String serialNumber) {
        this.dao = dao;
        this.serialNumber = serialNumber;
    }

    @Override
    public final Object call() throws Exception {
        b0_2 deleteStatement = this.dao.__preparedStmtOfDeleteGkiByRemoteId;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquiredStmt = deleteStatement.a();
        String str = this.serialNumber;
        if (str == null) {
            acquiredStmt.bindNull(1);
        } else {
            acquiredStmt.bindString(1, str);
        }
        Unit unit;
        try {
            database.beginTransaction();
            try {
                acquiredStmt.executeUpdateDelete();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                // endTransaction rolls the work back and the exception leaves call.
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs after endTransaction, so the statement obtained from a() is handed back through
            // c() even when the delete failed.
            deleteStatement.c(acquiredStmt);
        }
        return unit;
    }
}
