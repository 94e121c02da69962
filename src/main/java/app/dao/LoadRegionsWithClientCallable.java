/*
 * Builds a RegionEntity for every row of a region query and returns the list, using the same six
 * columns and the same nesting as LoadRegionsCallable. It is the single-use variant:
 * RegionDaoImpl.getReading creates a new query and callable each time, and this class releases the
 * query as soon as the call ends.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import app.region.model.LocationsEntity;
import app.region.model.RegionEntity;
import app.region.model.RegionPropertiesEntity;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadRegionsWithClientCallable implements Callable {
    public final RegionDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LoadRegionsWithClientCallable(RegionDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery statement = this.statement;
        int columnIndexOrThrow6;
        String string;
        LocationsEntity locationsEntity;
        String string2;
        // The cursor comes from q4.b_2.b, and each column index comes from q4.a_2.b by name.
        Cursor cursor = q4.b_2.b(this.dao.database, statement);
        try {
            columnIndexOrThrow6 = q4.a_2.b(cursor, "name");
            int b = q4.a_2.b(cursor, "code");
            int b2 = q4.a_2.b(cursor, "defaultGlucoseUnit");
            int b3 = q4.a_2.b(cursor, "authService");
            int b4 = q4.a_2.b(cursor, "apiService");
            int b5 = q4.a_2.b(cursor, "clientId");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Every column is null-checked before getString, so a row with all columns NULL still
            // yields a RegionEntity with null strings inside non-null LocationsEntity and
            // RegionPropertiesEntity wrappers.
            while (cursor.moveToNext()) {
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow6);
                }
                String str = cursor.isNull(b) ? null : cursor.getString(b);
                String string4 = cursor.isNull(b2) ? null : cursor.getString(b2);
                String string5 = cursor.isNull(b3) ? null : cursor.getString(b3);
                String str3 = cursor.isNull(b4) ? null : cursor.getString(b4);
                locationsEntity = new LocationsEntity(string5, str3);
                if (cursor.isNull(b5)) {
                    string2 = null;
                } else {
                    string2 = cursor.getString(b5);
                }
                arrayList.add(new RegionEntity(string, str, string4, locationsEntity, new RegionPropertiesEntity(string2)));
            }
            return arrayList;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
}
