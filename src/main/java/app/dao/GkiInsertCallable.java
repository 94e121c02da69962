/*
 * Runs the GkiDaoImpl insertion adapter's e over the given list inside one Room transaction and
 * returns kotlin.Unit; GkiDaoImpl.insertGkisBlocking creates it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import java.util.List;
import java.util.concurrent.Callable;

public final class GkiInsertCallable implements Callable {
    public final GkiDaoImpl dao;
    public final List devices;

    public GkiInsertCallable(GkiDaoImpl gkiDaoImpl, List list) {
        this.dao = gkiDaoImpl;
        this.devices = list;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.insertionAdapter.e(devices);
            // This is reached only if e returns normally; otherwise endTransaction rolls back
            // everything e wrote for this list.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
