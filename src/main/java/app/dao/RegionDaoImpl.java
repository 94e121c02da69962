/*
 * Implements ReadingRepository over the RegionEntity table of a RoomDatabase. Each method builds a
 * query or a callable and hands it, with the database and the caller's Continuation, to an i2.z_2
 * method. Reads also get a fresh CancellationSignal, and the write goes through the shared
 * RegionInsertionAdapter. The observed query uses a callable that keeps its query for repeated
 * runs.
 */
package app.dao;

import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import kotlinx.coroutines.flow.Flow;

public final class RegionDaoImpl implements ReadingRepository {
    public final RoomDatabase database;
    public final RegionInsertionAdapter insertionAdapter;

    public RegionDaoImpl(RoomDatabase database) {
        this.database = database;
        // One adapter is created per DAO and reused for every saveReadings call.
        this.insertionAdapter = new RegionInsertionAdapter(database, 1);
    }

    @Override
    public final Object getReading(Continuation continuation) {
        // The second acquire argument is the number of placeholders in the SQL: 0 here, and 1 and
        // 2 in the methods below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RegionEntity", 0);
        CancellationSignal signal = new CancellationSignal();
        LoadRegionsWithClientCallable callable = new LoadRegionsWithClientCallable(this, statement);
        return i2.z_2.r(this.database, signal, callable, continuation);
    }

    @Override
    public final Object saveReadings(ArrayList arrayList, Continuation getAllRegionsContinuation) {
        // No query is acquired here; the insert SQL lives in RegionInsertionAdapter.
        InsertRegionsCallable callable = new InsertRegionsCallable(this, arrayList);
        return i2.z_2.s(this.database, callable, getAllRegionsContinuation);
    }

    @Override
    public final Object findReadings(String str, Continuation findReadingsContinuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RegionEntity WHERE code = ?", 1);
        // A null code is bound as NULL, and then "code = ?" matches no row, because comparing NULL
        // with = is never true in SQL.
        if (str == null) statement.bindNull(1); else statement.bindString(1, str);
        CancellationSignal signal = new CancellationSignal();
        LoadFirstRegionCallable callable = new LoadFirstRegionCallable(this, statement);
        return i2.z_2.r(this.database, signal, callable, findReadingsContinuation);
    }

    @Override
    public final Object deleteReadings(String str, Continuation deleteReadingsContinuation) {
        // The same value fills both placeholders, and because the query uses IS, a null argument
        // matches rows whose apiService or authService is NULL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RegionEntity WHERE apiService IS ? OR authService IS ?", 2);
        if (str == null) statement.bindNull(1); else statement.bindString(1, str);
        if (str == null) statement.bindNull(2); else statement.bindString(2, str);
        CancellationSignal signal = new CancellationSignal();
        LoadProfileCallable callable = new LoadProfileCallable(this, statement);
        return i2.z_2.r(this.database, signal, callable, deleteReadingsContinuation);
    }

    @Override
    public final Flow observeReadings() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RegionEntity", 0);
        // The array names the one table that the query reads.
        String[] strArr = {"RegionEntity"};
        LoadRegionsCallable callable = new LoadRegionsCallable(this, statement);
        return i2.z_2.n(this.database, strArr, callable);
    }
}
