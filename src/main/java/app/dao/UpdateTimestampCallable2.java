/*
 * Runs the DAO's unhideStatement with a converted date and a key bound to it, inside its own
 * transaction, and returns kotlin's Unit. The statement taken from a() is handed back through c()
 * whether execution succeeds or throws.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.ReadingTypeConverters;

import java.util.Date;
import java.util.concurrent.Callable;

public final class UpdateTimestampCallable2 implements Callable<kotlin.Unit> {
    public final ReadingDao2 dao;

    public final Date timestamp;

    public final String key;

    public UpdateTimestampCallable2(final ReadingDao2 dao, final Date timestamp,
                                    final String key) {
        this.dao = dao;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public kotlin.Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.unhideStatement.a();
        // The Long from ReadingTypeConverters.dateToMillis is bound at position 1, or NULL when
        // the converter returns null.
        final Long _tmp = ReadingTypeConverters.dateToMillis(timestamp);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, _tmp);
        }
        // A null key binds NULL at position 2 rather than being skipped.
        int _argIndex = 2;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        // All binding finishes before the transaction opens. The transaction commits only when
        // executeUpdateDelete returns without throwing, and otherwise rolls back in
        // endTransaction.
        try {
            dao.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.unhideStatement.c(_stmt);
        }
    }
}
