package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import o4.RoomDatabase;
import o4.SharedSQLiteStatement;
import ps.Unit;

/**
 * Runs the dao's deleteDescriptionsStatement once and returns Unit.a.
 */
public final class ClearTableCallable implements Callable {
    public final RangeDaoImpl dao;

    public ClearTableCallable(RangeDaoImpl daoImpl) {
        this.dao = daoImpl;
    }

    @Override
    public final Object call() throws Exception {
        RangeDaoImpl rangeDao = this.dao;
        SharedSQLiteStatement deleteDescriptionsStatement = rangeDao.deleteDescriptionsStatement;
        RoomDatabase db = rangeDao.db;
        SupportSQLiteStatement statement = deleteDescriptionsStatement.a();
        Unit result;
        try {
            db.c();
            try {
                statement.executeUpdateDelete();
                // Reached only if the update didn't throw; db.j() runs either way.
                db.o();
                result = Unit.a;
            } finally {
                db.j();
            }
        } finally {
            // Outer finally, so c(statement) runs even if db.c() or db.j() throws.
            deleteDescriptionsStatement.c(statement);
        }
        return result;
    }
}
