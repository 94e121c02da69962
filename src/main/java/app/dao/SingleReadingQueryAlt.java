/*
 * Runs a prepared query on the ReadingDao2 database and builds a single Reading2 from the first
 * row, or returns null if the cursor is empty. All column positions are found by name before the
 * cursor moves. Nullable text and timestamp columns are tested with isNull, timestamps are
 * converted by ReadingTypeConverters.millisToDate, and enum-like text goes through ReadingDao2's
 * static converters. The converted and original value pairs each become a ReadingValue, and the
 * cursor and statement are released in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.data.converter.ReadingTypeConverters;
import app.region.model.MeterModel;
import app.region.model.Reading2;
import app.region.model.ReadingSource;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.SampleType2;
import app.region.model.Unit;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class SingleReadingQueryAlt implements Callable<Reading2> {

    /**
     * Only dao.database is used here; type conversions go through static ReadingDao2 methods
     * instead.
     */
    public final ReadingDao2 dao;

    /**
     * Released when call finishes, right after the cursor is closed.
     */
    public final RoomSQLiteQuery statement;

    public SingleReadingQueryAlt(ReadingDao2 dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Reading2 call() throws Exception {
        final RoomSQLiteQuery _statement = this.statement;
        final Cursor _cursor = q4.b_2.b(dao.database, _statement);
        try {

            // Every position below is looked up by column name, so the query must expose these
            // exact names, including the four prefixed columns that hold the converted and
            // original value pairs.
            final int _cursorIndexOfId = q4.a_2.b(_cursor, "id");
            final int _cursorIndexOfLocalId = q4.a_2.b(_cursor, "localId");
            final int _cursorIndexOfDeviceSerialNumber = q4.a_2.b(_cursor, "deviceSerialNumber");
            final int _cursorIndexOfMeter = q4.a_2.b(_cursor, "meter");
            final int _cursorIndexOfReadingTime = q4.a_2.b(_cursor, "readingTime");
            final int _cursorIndexOfReadingTimeOriginal = q4.a_2.b(_cursor, "readingTimeOriginal");
            final int _cursorIndexOfCreatedAt = q4.a_2.b(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = q4.a_2.b(_cursor, "updatedAt");
            final int _cursorIndexOfClientUpdatedAt = q4.a_2.b(_cursor, "clientUpdatedAt");
            final int _cursorIndexOfDeletedAt = q4.a_2.b(_cursor, "deletedAt");
            final int _cursorIndexOfHiddenAt = q4.a_2.b(_cursor, "hiddenAt");
            final int _cursorIndexOfReadingType = q4.a_2.b(_cursor, "readingType");
            final int _cursorIndexOfSampleType = q4.a_2.b(_cursor, "sampleType");
            final int _cursorIndexOfSource = q4.a_2.b(_cursor, "source");
            final int _cursorIndexOfTags = q4.a_2.b(_cursor, "tags");
            final int _cursorIndexOfNotes = q4.a_2.b(_cursor, "notes");
            final int _cursorIndexOfGki = q4.a_2.b(_cursor, "gkiId");
            final int _cursorIndexOfRawDateTime = q4.a_2.b(_cursor, "rawDateTime");
            final int _cursorIndexOfReadingZoneId = q4.a_2.b(_cursor, "readingZoneId");
            final int _cursorIndexOfOriginalOffset = q4.a_2.b(_cursor, "originalOffset");
            final int _cursorIndexOfValue = q4.a_2.b(_cursor, "converted_value");
            final int _cursorIndexOfUnit = q4.a_2.b(_cursor, "converted_unit");
            final int _cursorIndexOfOriginalValueValue = q4.a_2.b(_cursor, "original_value");
            final int _cursorIndexOfOriginalValueUnit = q4.a_2.b(_cursor, "original_unit");
            final Reading2 _result;
            // Only the first row is mapped: extra rows are ignored, and an empty result yields
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                // id, localId and deviceSerialNumber are each checked with isNull, so SQL NULL
                // stays null in the result.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
                }
                final String _tmpDeviceSerialNumber;
                if (_cursor.isNull(_cursorIndexOfDeviceSerialNumber)) {
                    _tmpDeviceSerialNumber = null;
                } else {
                    _tmpDeviceSerialNumber = _cursor.getString(_cursorIndexOfDeviceSerialNumber);
                }
                final MeterModel _tmpMeter;
                final String _tmp;
                // The meter text, null or not, is handed to ReadingTypeConverters.parseUnit to
                // produce the MeterModel.
                if (_cursor.isNull(_cursorIndexOfMeter)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMeter);
                }
                _tmpMeter = ReadingTypeConverters.parseUnit(_tmp);
                final Date _tmpReadingTime;
                final Long _tmp_1;
                // The seven timestamps, readingTime through hiddenAt, all follow this shape: NULL
                // gives a null Long, otherwise the long is boxed, and millisToDate turns it into a
                // Date.
                if (_cursor.isNull(_cursorIndexOfReadingTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfReadingTime);
                }
                _tmpReadingTime = ReadingTypeConverters.millisToDate(_tmp_1);
                final Date _tmpReadingTimeOriginal;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfReadingTimeOriginal)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfReadingTimeOriginal);
                }
                _tmpReadingTimeOriginal = ReadingTypeConverters.millisToDate(_tmp_2);
                final Date _tmpCreatedAt;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = ReadingTypeConverters.millisToDate(_tmp_3);
                final Date _tmpUpdatedAt;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = ReadingTypeConverters.millisToDate(_tmp_4);
                final Date _tmpClientUpdatedAt;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfClientUpdatedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfClientUpdatedAt);
                }
                _tmpClientUpdatedAt = ReadingTypeConverters.millisToDate(_tmp_5);
                final Date _tmpDeletedAt;
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = ReadingTypeConverters.millisToDate(_tmp_6);
                final Date _tmpHiddenAt;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfHiddenAt)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfHiddenAt);
                }
                _tmpHiddenAt = ReadingTypeConverters.millisToDate(_tmp_7);
                final ReadingType2 _tmpReadingType;
                final String _tmp_8;
                // readingType and sampleType are read with no isNull check and passed straight to
                // their ReadingDao2 converters.
                _tmp_8 = _cursor.getString(_cursorIndexOfReadingType);
                _tmpReadingType = ReadingDao2.toMeasurementType(_tmp_8);
                final SampleType2 _tmpSampleType;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfSampleType);
                _tmpSampleType = ReadingDao2.toSampleType(_tmp_9);
                final ReadingSource _tmpSource;
                // A NULL source column yields null directly, without calling toReadingSource.
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfSource);
                    _tmpSource = ReadingDao2.toReadingSource(_tmp_10);
                }
                final List<String> _tmpTags;
                final String _tmp_11;
                // tags is one stored string split into a List<String> by splitStringList; a NULL
                // column is passed on as null.
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfTags);
                }
                _tmpTags = ReadingTypeConverters.splitStringList(_tmp_11);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                final String _tmpGkiId;
                if (_cursor.isNull(_cursorIndexOfGki)) {
                    _tmpGkiId = null;
                } else {
                    _tmpGkiId = _cursor.getString(_cursorIndexOfGki);
                }
                // rawDateTime, readingZoneId and originalOffset pass through as strings with no
                // conversion.
                final String _tmpRawDateTime;
                if (_cursor.isNull(_cursorIndexOfRawDateTime)) {
                    _tmpRawDateTime = null;
                } else {
                    _tmpRawDateTime = _cursor.getString(_cursorIndexOfRawDateTime);
                }
                final String _tmpReadingZoneId;
                if (_cursor.isNull(_cursorIndexOfReadingZoneId)) {
                    _tmpReadingZoneId = null;
                } else {
                    _tmpReadingZoneId = _cursor.getString(_cursorIndexOfReadingZoneId);
                }
                final String _tmpOriginalOffset;
                if (_cursor.isNull(_cursorIndexOfOriginalOffset)) {
                    _tmpOriginalOffset = null;
                } else {
                    _tmpOriginalOffset = _cursor.getString(_cursorIndexOfOriginalOffset);
                }
                final ReadingValue _tmpValue;
                // Both converted columns must be NULL for the value to be null. Otherwise both are
                // read into one ReadingValue; for example 2.0 with a stored unit string gives
                // ReadingValue(2.0, toUnit of that string).
                if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpValue = null;
                } else {
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfValue);
                    final Unit _tmpValue_2;
                    final String _tmp_12;
                    _tmp_12 = _cursor.getString(_cursorIndexOfUnit);
                    _tmpValue_2 = ReadingDao2.toUnit(_tmp_12);
                    _tmpValue = new ReadingValue(_tmpValue_1,_tmpValue_2);
                }
                final ReadingValue _tmpOriginalValue;
                // No null branch here: the original value is always built from original_value and
                // original_unit, so the Reading2 always gets a non-null original ReadingValue from
                // this method.
                final double _tmpValue_3;
                _tmpValue_3 = _cursor.getDouble(_cursorIndexOfOriginalValueValue);
                final Unit _tmpUnit;
                final String _tmp_13;
                _tmp_13 = _cursor.getString(_cursorIndexOfOriginalValueUnit);
                _tmpUnit = ReadingDao2.toUnit(_tmp_13);
                _tmpOriginalValue = new ReadingValue(_tmpValue_3,_tmpUnit);
                // The two ReadingValue objects sit between hiddenAt and readingType in the
                // constructor, unlike the order in which the columns were read.
                _result = new Reading2(_tmpId,_tmpLocalId,_tmpDeviceSerialNumber,_tmpMeter,_tmpReadingTime,_tmpReadingTimeOriginal,_tmpCreatedAt,_tmpUpdatedAt,_tmpClientUpdatedAt,_tmpDeletedAt,_tmpHiddenAt,_tmpValue,_tmpOriginalValue,_tmpReadingType,_tmpSampleType,_tmpSource,_tmpTags,_tmpNotes,_tmpGkiId,_tmpRawDateTime,_tmpReadingZoneId,_tmpOriginalOffset);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This runs on every exit path: after a mapped row, after an empty cursor, and after
            // an exception during mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
