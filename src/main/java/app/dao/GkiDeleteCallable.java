/*
 * Passes one Reading2 to the dao's insertAdapter through its f method inside a Room transaction
 * and returns kotlin.Unit. Nothing is kept if f throws.
 */
package app.dao;

import androidx.room.RoomDatabase;
import app.region.model.Reading2;

import java.util.concurrent.Callable;

public final class GkiDeleteCallable implements Callable {
    public final ReadingDao2 dao;
    public final Reading2 reading;

    public GkiDeleteCallable(ReadingDao2 readingDao2, Reading2 reading2) {
        this.dao = readingDao2;
        this.reading = reading2;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // The transaction begins before the try, so the finally calls endTransaction only for a
        // transaction that was actually started.
        roomDatabase.beginTransaction();

        try {
            this.dao.insertAdapter.f(reading);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
