/*
 * Reads the tags column of a Room query and wraps each row's split tag list in a TagView,
 * returning them in an ArrayList. Only the cursor is closed after each run. The query stays bound
 * until finalize, so the same instance can be called again.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.tags.TagView;
import app.data.converter.ReadingTypeConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadTagsCallable implements Callable {
    /**
     * Supplies the RoomDatabase the query runs against.
     */
    public final TagDao database;
    public final RoomSQLiteQuery query;

    public LoadTagsCallable(TagDao tagDaoImpl, RoomSQLiteQuery statement) {
        this.database = tagDaoImpl;
        this.query = statement;
    }

    @Override
    public final Object call() throws Exception {
        TagDao dao = this.database;
        // There is no cursor copy and no cancellation signal.
        Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
        ArrayList list;
        try {
            // Only the tags column is required; getColumnIndexOrThrow throws if the query does not
            // return it.
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String tagsValue = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                // A NULL tags column passes null to splitStringList, and every row adds one
                // TagView, even an empty one.
                List tags = ReadingTypeConverters.splitStringList(tagsValue);
                list.add(new TagView(tags));
            }
        } finally {
            // The query is not released here, unlike the cursor.
            cursor.close();
        }
        return list;
    }

    // The query is released only once this callable is collected, so it can be run again meanwhile.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
