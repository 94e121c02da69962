/*
 * Reads all rows of a region query into a list of RegionEntity objects, one per row, splitting the
 * auth and api service columns into a LocationsEntity and the clientId into a
 * RegionPropertiesEntity. RegionDaoImpl.observeReadings pairs it with the RegionEntity table name.
 * Because its query is kept until finalize, the same instance can run call more than once.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import app.region.model.LocationsEntity;
import app.region.model.RegionEntity;
import app.region.model.RegionPropertiesEntity;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadRegionsCallable implements Callable {
    public final RegionDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LoadRegionsCallable(RegionDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery statement = this.statement;
        int columnIndexOrThrow15;
        int columnIndexOrThrow16;
        int b;
        String string;
        LocationsEntity locationsEntity;
        String string2;
        // Column positions are resolved from their names on every call, not cached between calls.
        Cursor cursor = q4.b_2.b(this.dao.database, statement);
        try {
            columnIndexOrThrow15 = q4.a_2.b(cursor, "name");
            columnIndexOrThrow16 = q4.a_2.b(cursor, "code");
            b = q4.a_2.b(cursor, "defaultGlucoseUnit");
            int b2 = q4.a_2.b(cursor, "authService");
            int b3 = q4.a_2.b(cursor, "apiService");
            int b4 = q4.a_2.b(cursor, "clientId");
            // The list starts with room for cursor.getCount() entries; no rows give an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(columnIndexOrThrow15)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow15);
                }
                String str = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                String string4 = cursor.isNull(b) ? null : cursor.getString(b);
                String string5 = cursor.isNull(b2) ? null : cursor.getString(b2);
                String str3 = cursor.isNull(b3) ? null : cursor.getString(b3);
                locationsEntity = new LocationsEntity(string5, str3);
                if (cursor.isNull(b4)) {
                    string2 = null;
                } else {
                    string2 = cursor.getString(b4);
                }
                // Each row gets fresh entity objects, so entries in the list share no objects with
                // each other.
                arrayList.add(new RegionEntity(string, str, string4, locationsEntity, new RegionPropertiesEntity(string2)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is released only when this callable is collected, so it can be rerun.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
