/*
 * Maps the first row of the query it is given into a RegionEntity with a nested LocationsEntity
 * and RegionPropertiesEntity, or returns null when no row comes back. The cursor is closed and the
 * query released in the finally block, so the statement must not be used after call returns.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.region.model.LocationsEntity;
import app.region.model.RegionEntity;
import app.region.model.RegionPropertiesEntity;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LoadProfileCallable implements Callable<RegionEntity> {
    /**
     * Supplies the database that the query runs against.
     */
    public final RegionDaoImpl __dao;

    /**
     * Query whose arguments are already bound; this callable takes ownership of it and releases
     * it.
     */
    public final RoomSQLiteQuery _statement;

    public LoadProfileCallable(final RegionDaoImpl __dao, final RoomSQLiteQuery _statement) {
        this.__dao = __dao;
        this._statement = _statement;
    }

    @Override
    public RegionEntity call() throws Exception {
        final Cursor _cursor = q4.b_2.b(__dao.database, _statement);
        try {
            final int _cursorIndexOfName = q4.a_2.b(_cursor, "name");
            final int _cursorIndexOfCode = q4.a_2.b(_cursor, "code");
            final int _cursorIndexOfDefaultGlucoseUnit = q4.a_2.b(_cursor, "defaultGlucoseUnit");
            final int _cursorIndexOfAuthService = q4.a_2.b(_cursor, "authService");
            final int _cursorIndexOfApiService = q4.a_2.b(_cursor, "apiService");
            final int _cursorIndexOfClientId = q4.a_2.b(_cursor, "clientId");
            final RegionEntity _result;
            // Only the first row is read and any further rows are ignored. An empty result yields
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                // Each string column is checked for NULL first, so a NULL column becomes a null
                // field in the entity.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpDefaultGlucoseUnit;
                if (_cursor.isNull(_cursorIndexOfDefaultGlucoseUnit)) {
                    _tmpDefaultGlucoseUnit = null;
                } else {
                    _tmpDefaultGlucoseUnit = _cursor.getString(_cursorIndexOfDefaultGlucoseUnit);
                }
                final String _tmpAuthService;
                if (_cursor.isNull(_cursorIndexOfAuthService)) {
                    _tmpAuthService = null;
                } else {
                    _tmpAuthService = _cursor.getString(_cursorIndexOfAuthService);
                }
                final String _tmpApiService;
                if (_cursor.isNull(_cursorIndexOfApiService)) {
                    _tmpApiService = null;
                } else {
                    _tmpApiService = _cursor.getString(_cursorIndexOfApiService);
                }
                // authService and apiService are grouped into a LocationsEntity, and clientId
                // alone goes into a RegionPropertiesEntity. Any of these may be null strings when
                // their columns are NULL.
                final LocationsEntity _tmpLocationsEntity = new LocationsEntity(_tmpAuthService,_tmpApiService);
                final String _tmpClientId;
                if (_cursor.isNull(_cursorIndexOfClientId)) {
                    _tmpClientId = null;
                } else {
                    _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                }
                final RegionPropertiesEntity _tmpProperties = new RegionPropertiesEntity(_tmpClientId);
                _result = new RegionEntity(_tmpName,_tmpCode,_tmpDefaultGlucoseUnit,_tmpLocationsEntity,_tmpProperties);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
