// Joins o4.h_2, R8's merge of Room's EntityInsertionAdapter (classId 1) and EntityDeletionOrUpdateAdapter (0).
package o4;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public abstract class h_2 {
    /**
     * Fixed at construction. Both kinds are SharedSQLiteStatement, so a and c work with either.
     */
    private final SharedSQLiteStatement adapter;

    /**
     * classId 1 makes an insertion adapter, and any other value makes an update-or-delete adapter.
     * Both take their SQL from b() and bind entities through d(). e and f cast the adapter to the
     * insertion kind, so they throw ClassCastException unless classId was 1.
     */
    public h_2(RoomDatabase database, int classId) {
        if (classId == 1) {
            adapter = new EntityInsertionAdapter<Object>(database) {
                @Override
                protected String createQuery() {
                    return b();
                }

                @Override
                protected void bind(SupportSQLiteStatement statement, Object entity) {
                    d(statement, entity);
                }
            };
        } else {
            adapter = new EntityDeletionOrUpdateAdapter<Object>(database) {
                @Override
                protected String createQuery() {
                    return b();
                }

                @Override
                protected void bind(SupportSQLiteStatement statement, Object entity) {
                    d(statement, entity);
                }
            };
        }
    }

    /** createQuery */
    public abstract String b();

    /** bind */
    public abstract void d(SupportSQLiteStatement statement, Object entity);

    /**
     * Takes a statement from the chosen adapter. Hand it back through c once it has run, so the
     * shared statement can be used again.
     */
    public final SupportSQLiteStatement a() {
        return adapter.acquire();
    }

    /**
     * Gives a statement taken through a back, so the adapter may hand it out again.
     */
    public final void c(SupportSQLiteStatement statement) {
        adapter.release(statement);
    }

    /** EntityInsertionAdapter.insert(Iterable) */
    public final void e(Iterable<?> entities) {
        ((EntityInsertionAdapter<Object>) adapter).insert(entities);
    }

    /** EntityInsertionAdapter.insert(entity) */
    public final void f(Object entity) {
        ((EntityInsertionAdapter<Object>) adapter).insert(entity);
    }
}
