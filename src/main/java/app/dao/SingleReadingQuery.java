/*
 * Runs a prepared query on the ReadingDao2 database and maps at most one row to a Reading2,
 * returning null when the cursor has no row. Column positions are found by name first, and then
 * the first row is read. Timestamps become Dates through ReadingTypeConverters.millisToDate,
 * enum-like text goes through ReadingDao2's static converters, and the converted and original
 * value pairs each become a ReadingValue. The cursor is closed and the statement released in
 * finally whichever way the call ends.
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

public final class SingleReadingQuery implements Callable<Reading2> {
    /**
     * Only dao.database is read from this reference; the converters are reached statically through
     * ReadingDao2.
     */
    public final ReadingDao2 dao;

    /**
     * This statement is released at the end of call, together with closing the cursor.
     */
    public final RoomSQLiteQuery statement;

    public SingleReadingQuery(ReadingDao2 dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Reading2 call() throws Exception {
        final RoomSQLiteQuery _statement = this.statement;
        final Cursor _cursor = q4.b_2.b(dao.database, _statement);
        try {
            // These names must match the result columns of the query this statement carries; the
            // two value pairs come from the prefixed columns converted_value, converted_unit,
            // original_value and original_unit.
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
            // Only the first row counts: if the query matches three rows, the other two are
            // ignored, and with zero rows the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                // Plain text columns are tested with isNull first, so a missing id, localId or
                // deviceSerialNumber stays null in the Reading2.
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
                // meter is kept as text and handed to ReadingTypeConverters.parseUnit, a null
                // value included, to build the MeterModel.
                if (_cursor.isNull(_cursorIndexOfMeter)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMeter);
                }
                _tmpMeter = ReadingTypeConverters.parseUnit(_tmp);
                final Date _tmpReadingTime;
                final Long _tmp_1;
                // Each of the seven timestamp columns, readingTime through hiddenAt, follows this
                // pattern: NULL becomes a null Long, otherwise the stored long is boxed, and
                // millisToDate builds the Date.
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
                // readingType and sampleType skip the isNull test and go straight to their
                // ReadingDao2 converters.
                _tmp_8 = _cursor.getString(_cursorIndexOfReadingType);
                _tmpReadingType = ReadingDao2.toMeasurementType(_tmp_8);
                final SampleType2 _tmpSampleType;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfSampleType);
                _tmpSampleType = ReadingDao2.toSampleType(_tmp_9);
                final ReadingSource _tmpSource;
                // source is different: when its column is NULL, toReadingSource is never called
                // and the field is simply null.
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfSource);
                    _tmpSource = ReadingDao2.toReadingSource(_tmp_10);
                }
                final List<String> _tmpTags;
                final String _tmp_11;
                // tags is stored as one string and becomes a List<String> through splitStringList;
                // a NULL column reaches the converter as null.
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
                // rawDateTime, readingZoneId and originalOffset stay as plain strings with no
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
                // The converted value is null only when both converted_value and converted_unit
                // are NULL. If either holds data, a ReadingValue is built from both; for example
                // 5.5 with a stored unit string gives ReadingValue(5.5, toUnit of that string).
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
                // The original value has no null branch: a ReadingValue is always built from
                // original_value and original_unit, so this method never hands Reading2 a null
                // original value.
                final double _tmpValue_3;
                _tmpValue_3 = _cursor.getDouble(_cursorIndexOfOriginalValueValue);
                final Unit _tmpUnit;
                final String _tmp_13;
                _tmp_13 = _cursor.getString(_cursorIndexOfOriginalValueUnit);
                _tmpUnit = ReadingDao2.toUnit(_tmp_13);
                _tmpOriginalValue = new ReadingValue(_tmpValue_3,_tmpUnit);
                // Argument order differs from read order: the two ReadingValue objects go after
                // hiddenAt and before readingType, although readingType and sampleType were read
                // earlier.
                _result = new Reading2(_tmpId,_tmpLocalId,_tmpDeviceSerialNumber,_tmpMeter,_tmpReadingTime,_tmpReadingTimeOriginal,_tmpCreatedAt,_tmpUpdatedAt,_tmpClientUpdatedAt,_tmpDeletedAt,_tmpHiddenAt,_tmpValue,_tmpOriginalValue,_tmpReadingType,_tmpSampleType,_tmpSource,_tmpTags,_tmpNotes,_tmpGkiId,_tmpRawDateTime,_tmpReadingZoneId,_tmpOriginalOffset);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This cleanup runs on success, on the no-row path and on any exception thrown during
            // mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
