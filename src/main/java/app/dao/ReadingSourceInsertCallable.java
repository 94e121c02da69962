/*
 * Passes the list given to ReadingSourceDaoImpl.insertAll to the e method of that dao's insertion
 * adapter inside one Room transaction, and returns kotlin.Unit.
 */
package app.dao;

import androidx.room.RoomDatabase;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingSourceInsertCallable implements Callable {
    public final ReadingSourceDaoImpl dao;
    public final List devices;

    public ReadingSourceInsertCallable(ReadingSourceDaoImpl readingSourceDaoImpl, List list) {
        this.dao = readingSourceDaoImpl;
        this.devices = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.insertionAdapter.e(devices);
            // This is skipped when e throws, so endTransaction rolls back whatever rows the batch
            // had already written.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
