package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import o4.RoomDatabase;
import o4.SharedSQLiteStatement;
import ps.Unit;

/**
 * Runs the dao's deleteHyperLinksStatement once and returns Unit.a.
 */
public final class ClearTagsCallable implements Callable {
    public final RangeDaoImpl dao;

    public ClearTagsCallable(RangeDaoImpl daoImpl) {
        this.dao = daoImpl;
    }

    @Override
    public final Object call() throws Exception {
        RangeDaoImpl rangeDao = this.dao;
        SharedSQLiteStatement deleteHyperLinksStatement = rangeDao.deleteHyperLinksStatement;
        RoomDatabase db = rangeDao.db;
        SupportSQLiteStatement statement = deleteHyperLinksStatement.a();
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
            deleteHyperLinksStatement.c(statement);
        }
        return result;
    }
}
