/*
 * Runs the dao's shared deleteByIdStatement with this id bound to its first parameter, inside a
 * Room transaction, and returns kotlin.Unit as the result of call.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable {
    public final ReadingDao2 dao;
    public final String id;

    public DeleteByIdCallable(ReadingDao2 readingDao2, String str) {
        this.dao = readingDao2;
        this.id = str;
    }

    @Override
    public final Object call() throws Exception {
        Object result;
        o4.b0_2 sharedSQLiteStatement = this.dao.deleteByIdStatement;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.a();

        String id = this.id;
        // A null id is bound as SQL NULL through bindNull instead of being passed to bindString.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        try {
            // endTransaction commits only if setTransactionSuccessful was reached, so if
            // executeUpdateDelete throws, the delete is rolled back.
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                result = kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // This sits in the outer finally so that statement is passed back to
            // sharedSQLiteStatement.c even when the transaction fails.
            sharedSQLiteStatement.c(statement);
        }

        return result;
    }
}
