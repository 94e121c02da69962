/*
 * Gives Room access to ReadingSourceEntity rows. observeAll builds a parameterless SELECT of the
 * whole table and passes it, wrapped in a ReadingSourceQuery and together with the table name, to
 * i2.z_2.n. insertAll hands a ReadingSourceInsertCallable to i2.z_2.s. Both callables read the
 * database and adapter from this object's public fields.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ReadingSourceDaoImpl implements ReadingStore {
    public final RoomDatabase database;
    public final ReadingSourceInsertAdapter insertionAdapter;

    public ReadingSourceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ReadingSourceInsertAdapter(database, 1);
    }

    @Override
    public final Flow observeAll() {
        // The 0 is the number of bind arguments, because this statement has no placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ReadingSourceEntity", 0);

        return i2.z_2.n(
                database,
                new String[]{"ReadingSourceEntity"},
                new ReadingSourceQuery(this, acquire)
        );
    }

    @Override
    public final Object insertAll(List devices, Continuation continuation) {
        return i2.z_2.s(
                database,
                new ReadingSourceInsertCallable(this, devices),
                continuation
        );
    }
}
