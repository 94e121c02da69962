package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

/**
 * Runs the DAO's deleteAllStatement once and returns the shared unit value.
 */
public final class ClearRegionsCallable implements Callable {
    public final ReadingDao2 dao;

    public ClearRegionsCallable(ReadingDao2 dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.dao;
        o4.b0_2 deleteAllStatement = dao.deleteAllStatement;
        o4.v_2 db = dao.database;
        SupportSQLiteStatement statement = deleteAllStatement.a();
        try {
            db.c();
            try {
                // o is reached only if the update returns normally; j runs either way.
                statement.executeUpdateDelete();
                db.o();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                return unit;
            } finally {
                db.j();
            }
        } finally {
            // The statement goes back through c even when the update or j throws.
            deleteAllStatement.c(statement);
        }
    }
}
