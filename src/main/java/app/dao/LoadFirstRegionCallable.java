/*
 * Runs a prepared region query and turns at most its first row into a RegionEntity, returning null
 * when the query yields no rows. RegionDaoImpl.findReadings creates it with the code already
 * bound, and the query is released after one call.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import app.region.model.LocationsEntity;
import app.region.model.RegionEntity;
import app.region.model.RegionPropertiesEntity;
import java.util.concurrent.Callable;

public final class LoadFirstRegionCallable implements Callable {
    public final RegionDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LoadFirstRegionCallable(RegionDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        LocationsEntity locationsEntity;
        String string;
        RegionEntity regionEntity = null;
        // The cursor comes from q4.b_2.b, and each column position used below comes from q4.a_2.b
        // by column name; all six are resolved before the row is read.
        Cursor cursor = q4.b_2.b(this.dao.database, this.statement);
        try {
            int columnIndexOrThrow = q4.a_2.b(cursor, "name");
            int columnIndexOrThrow2 = q4.a_2.b(cursor, "code");
            int columnIndexOrThrow3 = q4.a_2.b(cursor, "defaultGlucoseUnit");
            int columnIndexOrThrow4 = q4.a_2.b(cursor, "authService");
            int columnIndexOrThrow5 = q4.a_2.b(cursor, "apiService");
            int columnIndexOrThrow6 = q4.a_2.b(cursor, "clientId");
            // Only the first row is read, so further rows with the same code are ignored, and an
            // empty result leaves regionEntity null.
            if (cursor.moveToFirst()) {
                String string2 = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                String string3 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string4 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string5 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string6 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                // authService and apiService are grouped into a LocationsEntity and clientId into
                // a RegionPropertiesEntity, mirroring how RegionInsertionAdapter splits the entity
                // into columns 4 to 6.
                locationsEntity = new LocationsEntity(string5, string6);
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow6);
                }
                regionEntity = new RegionEntity(string2, string3, string4, locationsEntity, new RegionPropertiesEntity(string));
            }
            return regionEntity;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
