/*
 * exposes the distinct rows of TagView as a Flow, handing the database, the table name and a
 * LoadTagsCallable over the query to i2.z_2.n
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.data.converter.ReadingTypeConverters;
import kotlinx.coroutines.flow.Flow;

public final class TagDao implements ReadingFlowProvider {
    public final ReadingTypeConverters converters;
    public final RoomDatabase database;

    public TagDao(RoomDatabase database) {
        this.converters = ReadingTypeConverters.INSTANCE;
        this.database = database;
    }

    @Override
    public Flow getFlow() {
        String sql = "SELECT DISTINCT * FROM TagView";
        // the SQL has no placeholders, so the query is acquired with zero bound arguments
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // TagView is the only table the SQL reads, so it is the only name passed
        String[] strings = new String[]{"TagView"};
        return i2.z_2.n(this.database, strings, new LoadTagsCallable(this, statement));
    }
}
