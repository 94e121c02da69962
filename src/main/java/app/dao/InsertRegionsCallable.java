/*
 * Writes a list of regions through the RegionDaoImpl's insertion adapter inside one transaction
 * and returns kotlin.Unit.
 */
package app.dao;

import androidx.room.RoomDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertRegionsCallable implements Callable {
    public final RegionDaoImpl dao;
    public final List regions;

    public InsertRegionsCallable(RegionDaoImpl dao, ArrayList arrayList) {
        this.dao = dao;
        this.regions = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        RegionDaoImpl dao = this.dao;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            // The whole list goes through a single e call in one transaction, so if it throws,
            // setTransactionSuccessful is skipped and none of the rows are kept.
            dao.insertionAdapter.e(this.regions);
            roomDatabase.setTransactionSuccessful();
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            return unit;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
