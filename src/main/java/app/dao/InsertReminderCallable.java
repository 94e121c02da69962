/*
 * inserts one CustomReminderEntity inside a transaction on the DAO's database and returns the new
 * row id. The DAO's adapter supplies and binds the statement, and the transaction is marked
 * successful only after the insert has returned
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.reminder.CustomReminderEntity;

import java.util.concurrent.Callable;

public final class InsertReminderCallable implements Callable<Long> {
    public final ReadingBatchDaoImpl dao;
    public final CustomReminderEntity reminder;

    public InsertReminderCallable(ReadingBatchDaoImpl reminderDao, CustomReminderEntity customReminderEntity) {
        this.dao = reminderDao;
        this.reminder = customReminderEntity;
    }

    @Override
    public Long call() throws Exception {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            o4.h_2 adapter = this.dao.insertOrReplaceAdapter;
            SupportSQLiteStatement statement = adapter.a();
            long id;
            try {
                // adapter.c runs in the finally below whether binding or the insert throws, so the
                // statement is handed back on every path
                adapter.d(statement, this.reminder);
                id = statement.executeInsert();
            } finally {
                adapter.c(statement);
            }
            Long valueOf = id;
            // reached only after executeInsert returns, so an exception skips this and
            // endTransaction then rolls the insert back
            database.setTransactionSuccessful();
            return valueOf;
        } finally {
            database.endTransaction();
        }
    }
}
