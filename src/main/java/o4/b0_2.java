// Joins o4.b0_2 to Room's SharedSQLiteStatement: b = createQuery, a = acquire, c = release.
package o4;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class b0_2 extends SharedSQLiteStatement {
    public b0_2(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    /**
     * The SQL of each compiled statement comes from the subclass through b().
     */
    @Override
    protected final String createQuery() {
        return b();
    }

    /**
     * Returns the shared statement, or a new one while that one is in use. Each statement taken
     * here goes back through c(statement).
     */
    public final SupportSQLiteStatement a() {
        return acquire();
    }

    public final void c(SupportSQLiteStatement statement) {
        release(statement);
    }
}
