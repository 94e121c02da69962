/*
 * Room data-access code for the BrameDorEntity table. Each write method wraps this DAO and its
 * argument in a callable and returns whatever i2.z_2.s yields for that callable, the database and
 * the continuation. Each read method instead acquires a fresh RoomSQLiteQuery, binds its arguments
 * and passes it with a new CancellationSignal to i2.z_2.r. The constructor builds both insert
 * adapters and the delete statement on the same database, and the callables reach them through the
 * public fields.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.bramedor.DeviceSyncState;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;

/**
 * Several methods here are named for writes but only run a SELECT on BrameDorEntity. Go by the SQL
 * in each method, not by its name.
 */
public final class BrameDorDao_Impl implements ReadingInsertDao {
    public final RoomDatabase __db;

    public final ReplaceInsertAdapter __insertAdapterOfBrameDorEntity;

    /**
     * InsertListCallable runs this adapter inside its own transaction, so a reading from
     * insertGkis that conflicts with a stored row is skipped and the stored row stays as it was.
     */
    public final IgnoreInsertAdapter __insertionAdapterOfBrameDorEntity_1;

    public final DeleteBySerialStatement __preparedStmtOfDeleteGkiByRemoteId;

    /**
     * The database must be non-null and already built, since both adapters and the delete
     * statement are created from it at once.
     */
    public BrameDorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfBrameDorEntity = new ReplaceInsertAdapter(__db, 1);
        this.__insertionAdapterOfBrameDorEntity_1 = new IgnoreInsertAdapter(__db, 1);
        this.__preparedStmtOfDeleteGkiByRemoteId = new DeleteBySerialStatement(__db);
    }

    @Override
    public final Object insertEntities(final DeviceSyncState[] entities, Continuation $completion) {
        return i2.z_2.s(__db, new InsertEntitiesCallable(this, entities), $completion);
    }

    @Override
    public final Object insertGkis(final ArrayList readings,
            Continuation $completion) {
        return i2.z_2.s(__db, new InsertListCallable(this, readings), $completion);
    }

    @Override
    public final Object deleteGkiByRemoteId(final String serialNumber,
            Continuation $completion) {
        return i2.z_2.s(__db, new DeleteBySerialCall(this, serialNumber), $completion);
    }

    @Override
    public final Object insertReadings(
            Continuation $completion) {
        // The second argument is the placeholder count; here it is 0, so nothing is bound and
        // every row of the table is selected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BrameDorEntity", 0);
        return i2.z_2.r(__db, new CancellationSignal(), new DeviceSyncListLoader(this,
                _statement), $completion);
    }

    @Override
    public final Object deleteByRemoteId(final String remoteId,
            Continuation $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BrameDorEntity WHERE serialNumber = ?", 1);
        // A null remoteId is bound as SQL NULL, and in SQL `serialNumber = NULL` is never true, so
        // in that case the query matches no rows.
        if (remoteId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, remoteId);
        }
        return i2.z_2.r(__db, new CancellationSignal(), new DeviceSyncListLoaderB(this,
                _statement), $completion);
    }

    @Override
    public final Object updateLocalIdentifier(final String serialNumber, final String region,
            Continuation $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BrameDorEntity WHERE serialNumber = ? AND region = ?", 2);
        // Arguments bind in placeholder order, serialNumber to 1 and region to 2; a null in either
        // one makes its comparison fail, so no row matches.
        if (serialNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serialNumber);
        }
        if (region == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, region);
        }
        return i2.z_2.r(__db, new CancellationSignal(), new SingleDeviceSyncLoader(this,
                _statement), $completion);
    }
}
