/*
 * Runs a prepared query on the ReadingBatchDaoImpl database and turns every cursor row into a
 * CustomReminderEntity, returning them in cursor order. The reminder kind comes from
 * ReadingBatchDaoImpl.stringToType, and time and repetition go through ReadingTypeConverters. The
 * cursor is closed and the statement released when the call ends, whether it returns or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.data.converter.ReadingTypeConverters;
import app.reminder.CustomReminderEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScheduledTestsQuery implements Callable<List<CustomReminderEntity>> {
    public final ReadingBatchDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public ScheduledTestsQuery(final ReadingBatchDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<CustomReminderEntity> call() throws Exception {
        final RoomSQLiteQuery _statement = this.statement;
        final Cursor _cursor = q4.b_2.b(dao.database, _statement);
        try {
            // The positions found here by name are used for every row, so the query must return
            // columns named id, isEnabled, testOption, time, repetition, defaultTitle and
            // customTitle.
            final int _cursorIndexOfId = q4.a_2.b(_cursor, "id");
            final int _cursorIndexOfIsEnabled = q4.a_2.b(_cursor, "isEnabled");
            final int _cursorIndexOfTestOption = q4.a_2.b(_cursor, "testOption");
            final int _cursorIndexOfTime = q4.a_2.b(_cursor, "time");
            final int _cursorIndexOfRepetition = q4.a_2.b(_cursor, "repetition");
            final int _cursorIndexOfDefaultTitle = q4.a_2.b(_cursor, "defaultTitle");
            final int _cursorIndexOfCustomTitle = q4.a_2.b(_cursor, "customTitle");
            // The list is presized to the row count; with zero rows the loop never runs and an
            // empty list, not null, is returned.
            final List<CustomReminderEntity> _result = new ArrayList<CustomReminderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CustomReminderEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final boolean _tmpIsEnabled;
                final int _tmp;
                // isEnabled is stored as an integer: any non-zero value, 1 or 2 alike, reads as
                // true, and only 0 reads as false.
                _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpIsEnabled = _tmp != 0;
                final CustomReminderEntity.ReminderKindDto _tmpTestOption;
                final String _tmp_1;
                // id, isEnabled and testOption are read without an isNull check, while time,
                // repetition and both titles are checked first.
                _tmp_1 = _cursor.getString(_cursorIndexOfTestOption);
                _tmpTestOption = ReadingBatchDaoImpl.stringToType(dao, _tmp_1);
                final Date _tmpTime;
                final Long _tmp_2;
                // A NULL time is passed on as a null Long, not 0, so the converter can tell a
                // missing time from a stored zero.
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
                }
                _tmpTime = ReadingTypeConverters.millisToDate(_tmp_2);
                final List<Integer> _tmpRepetition;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRepetition)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRepetition);
                }
                // repetition is stored as one string and becomes a List<Integer> through
                // splitIntList; a NULL column reaches the converter as null.
                _tmpRepetition = ReadingTypeConverters.splitIntList(_tmp_3);
                final String _tmpDefaultTitle;
                if (_cursor.isNull(_cursorIndexOfDefaultTitle)) {
                    _tmpDefaultTitle = null;
                } else {
                    _tmpDefaultTitle = _cursor.getString(_cursorIndexOfDefaultTitle);
                }
                final String _tmpCustomTitle;
                if (_cursor.isNull(_cursorIndexOfCustomTitle)) {
                    _tmpCustomTitle = null;
                } else {
                    _tmpCustomTitle = _cursor.getString(_cursorIndexOfCustomTitle);
                }
                // The constructor order is id, isEnabled, testOption, time, repetition,
                // defaultTitle, customTitle, which matches the order the columns are read.
                _item = new CustomReminderEntity(_tmpId,_tmpIsEnabled,_tmpTestOption,_tmpTime,_tmpRepetition,_tmpDefaultTitle,_tmpCustomTitle);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
