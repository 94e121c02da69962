/*
 * Supplies the insert SQL for RegionEntity rows and binds one entity's fields to that SQL's six
 * placeholders by overriding b and d of o4.h_2. InsertRegionsCallable calls e on this adapter.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.region.model.LocationsEntity;
import app.region.model.RegionEntity;

public final class RegionInsertionAdapter extends o4.h_2 {

    public RegionInsertionAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final String b() {
        // INSERT OR REPLACE makes a row that clashes with an existing unique key replace that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `RegionEntity` (`name`,`code`,`defaultGlucoseUnit`,`authService`,`apiService`,`clientId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast throws ClassCastException for anything that is not a RegionEntity.
        RegionEntity regionEntity = (RegionEntity) obj;
        // Placeholders are bound in the column order of the SQL above: name 1, code 2,
        // defaultGlucoseUnit 3, authService 4, apiService 5 and clientId 6, with nulls bound as
        // SQL NULL.
        String str = regionEntity.name;
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        String str2 = regionEntity.code;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str2);
        }
        String str3 = regionEntity.defaultGlucoseUnit;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str3);
        }
        // locations and propertiesEntity are dereferenced without a check, so both must be
        // non-null; only the strings inside them may be null.
        LocationsEntity locations = regionEntity.locations;
        String str4 = locations.authService;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str4);
        }
        String str5 = locations.apiService;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str5);
        }
        String str6 = regionEntity.propertiesEntity.clientId;
        if (str6 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str6);
        }
    }
}
