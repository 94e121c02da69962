/*
 * Maps at most one row of a bound query into a Reading2, and returns null when the query matches
 * nothing. Column indexes are found by name first. Each column of the first row is then read,
 * converted through ReadingTypeConverters or the static helpers on ReadingDao2, and passed by
 * position to the Reading2 constructor. Rows after the first are never read, and the cursor and
 * query are released in finally on every path, including when a converter throws.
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
import q4.a_2;
import q4.b_2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingLoader implements Callable {
    public final ReadingDao2 dao;
    /**
     * Arrives already bound from the caller; call releases it, so each instance runs only once.
     */
    public final RoomSQLiteQuery query;

    public ReadingLoader(ReadingDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        // Temporaries for the nullable text and number columns; each is set to null or to the
        // column value before it reaches Reading2.
        String _tmpId;
        String _tmpLocalId;
        String _tmpDeviceSerialNumber;
        String _tmpMeter;
        Long _tmpReadingTimeOriginal;
        ReadingSource _tmpSource;
        String _tmpNotes;
        String _tmpGkiId;
        String _tmpRawDateTime;
        String _tmpReadingZoneId;
        String _tmpOriginalOffset;
        ReadingValue _tmpConverted;
        // The cursor comes from b_2.b with the DAO's database and this query; everything after it
        // is inside try, so the finally always runs.
        Cursor cursor = b_2.b(this.dao.database, this.query);
        try {
            // All twenty-four indexes are resolved before the row check. The two embedded values
            // use the prefixed columns converted_value/converted_unit and
            // original_value/original_unit.
            int _cursorIndexOfId = a_2.b(cursor, "id");
            int _cursorIndexOfLocalId = a_2.b(cursor, "localId");
            int _cursorIndexOfDeviceSerialNumber = a_2.b(cursor, "deviceSerialNumber");
            int _cursorIndexOfMeter = a_2.b(cursor, "meter");
            int _cursorIndexOfReadingTime = a_2.b(cursor, "readingTime");
            int _cursorIndexOfReadingTimeOriginal = a_2.b(cursor, "readingTimeOriginal");
            int _cursorIndexOfCreatedAt = a_2.b(cursor, "createdAt");
            int _cursorIndexOfUpdatedAt = a_2.b(cursor, "updatedAt");
            int _cursorIndexOfClientUpdatedAt = a_2.b(cursor, "clientUpdatedAt");
            int _cursorIndexOfDeletedAt = a_2.b(cursor, "deletedAt");
            int _cursorIndexOfHiddenAt = a_2.b(cursor, "hiddenAt");
            int _cursorIndexOfReadingType = a_2.b(cursor, "readingType");
            int _cursorIndexOfSampleType = a_2.b(cursor, "sampleType");
            int _cursorIndexOfSource = a_2.b(cursor, "source");
            int _cursorIndexOfTags = a_2.b(cursor, "tags");
            int _cursorIndexOfNotes = a_2.b(cursor, "notes");
            int _cursorIndexOfGkiId = a_2.b(cursor, "gkiId");
            int _cursorIndexOfRawDateTime = a_2.b(cursor, "rawDateTime");
            int _cursorIndexOfReadingZoneId = a_2.b(cursor, "readingZoneId");
            int _cursorIndexOfOriginalOffset = a_2.b(cursor, "originalOffset");
            int _cursorIndexOfConvertedValue = a_2.b(cursor, "converted_value");
            int _cursorIndexOfConvertedUnit = a_2.b(cursor, "converted_unit");
            int _cursorIndexOfValueValue = a_2.b(cursor, "original_value");
            int _cursorIndexOfValueUnit = a_2.b(cursor, "original_unit");
            // Stays null unless moveToFirst finds a row, which is how an empty result becomes a
            // null return.
            Reading2 readingWithUnit = null;
            if (cursor.moveToFirst()) {
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId);
                }
                if (cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = cursor.getString(_cursorIndexOfLocalId);
                }
                if (cursor.isNull(_cursorIndexOfDeviceSerialNumber)) {
                    _tmpDeviceSerialNumber = null;
                } else {
                    _tmpDeviceSerialNumber = cursor.getString(_cursorIndexOfDeviceSerialNumber);
                }
                if (cursor.isNull(_cursorIndexOfMeter)) {
                    _tmpMeter = null;
                } else {
                    _tmpMeter = cursor.getString(_cursorIndexOfMeter);
                }
                // parseUnit receives the raw meter text, including null, so what it does with null
                // decides the meter of a row that has none.
                MeterModel parseUnit = ReadingTypeConverters.parseUnit(_tmpMeter);
                // Each timestamp is read as a long only when the column is not NULL, so a NULL
                // stays a null Long instead of becoming 0 before millisToDate converts it.
                Long _tmp = cursor.isNull(_cursorIndexOfReadingTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfReadingTime));
                Date millisToDate = ReadingTypeConverters.millisToDate(_tmp);
                if (cursor.isNull(_cursorIndexOfReadingTimeOriginal)) {
                    _tmpReadingTimeOriginal = null;
                } else {
                    _tmpReadingTimeOriginal = Long.valueOf(cursor.getLong(_cursorIndexOfReadingTimeOriginal));
                }
                // readingTimeOriginal uses an if/else instead of a ternary but follows the same
                // null rule as the other six timestamps.
                Date millisToDateOriginal = ReadingTypeConverters.millisToDate(_tmpReadingTimeOriginal);
                Long _tmp_1 = cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfCreatedAt));
                Date millisToDate2 = ReadingTypeConverters.millisToDate(_tmp_1);
                Long _tmp_2 = cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdatedAt));
                Date millisToDate3 = ReadingTypeConverters.millisToDate(_tmp_2);
                Long _tmp_3 = cursor.isNull(_cursorIndexOfClientUpdatedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfClientUpdatedAt));
                Date millisToDate4 = ReadingTypeConverters.millisToDate(_tmp_3);
                Long _tmp_4 = cursor.isNull(_cursorIndexOfDeletedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfDeletedAt));
                Date millisToDate5 = ReadingTypeConverters.millisToDate(_tmp_4);
                Long _tmp_5 = cursor.isNull(_cursorIndexOfHiddenAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfHiddenAt));
                Date millisToDate6 = ReadingTypeConverters.millisToDate(_tmp_5);
                // readingType and sampleType are read with getString without an isNull check, so a
                // NULL column goes straight to toMeasurementType and toSampleType.
                ReadingType2 measurementType = ReadingDao2.toMeasurementType(cursor.getString(_cursorIndexOfReadingType));
                SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(_cursorIndexOfSampleType));
                if (cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    // source, unlike readingType and sampleType, is checked for NULL first, so
                    // toReadingSource is only ever called with a column value that is not NULL.
                    _tmpSource = ReadingDao2.toReadingSource(cursor.getString(_cursorIndexOfSource));
                }
                ReadingSource source = _tmpSource;
                String tags = cursor.isNull(_cursorIndexOfTags) ? null : cursor.getString(_cursorIndexOfTags);
                // The tags column is read as one string, or null, and splitStringList turns it
                // into the List<String> the model holds.
                List<String> splitStringList = ReadingTypeConverters.splitStringList(tags);
                if (cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                }
                if (cursor.isNull(_cursorIndexOfGkiId)) {
                    _tmpGkiId = null;
                } else {
                    _tmpGkiId = cursor.getString(_cursorIndexOfGkiId);
                }
                if (cursor.isNull(_cursorIndexOfRawDateTime)) {
                    _tmpRawDateTime = null;
                } else {
                    _tmpRawDateTime = cursor.getString(_cursorIndexOfRawDateTime);
                }
                if (cursor.isNull(_cursorIndexOfReadingZoneId)) {
                    _tmpReadingZoneId = null;
                } else {
                    _tmpReadingZoneId = cursor.getString(_cursorIndexOfReadingZoneId);
                }
                if (cursor.isNull(_cursorIndexOfOriginalOffset)) {
                    _tmpOriginalOffset = null;
                } else {
                    _tmpOriginalOffset = cursor.getString(_cursorIndexOfOriginalOffset);
                }
                // The converted value is built when either its number or its unit is present. If
                // only one is present, the other is still read with getDouble or getString instead
                // of being left null. When both are NULL, the converted value is null.
                if (!cursor.isNull(_cursorIndexOfConvertedValue) || !cursor.isNull(_cursorIndexOfConvertedUnit)) {
                    _tmpConverted = new ReadingValue(cursor.getDouble(_cursorIndexOfConvertedValue), ReadingDao2.toUnit(cursor.getString(_cursorIndexOfConvertedUnit)));
                } else {
                    _tmpConverted = null;
                }
                // The original value has no null check, so every mapped row gets a ReadingValue
                // even when both original columns are NULL.
                ReadingValue readingWithUnit2 = new ReadingValue(
                        cursor.getDouble(_cursorIndexOfValueValue),
                        ReadingDao2.toUnit(cursor.getString(_cursorIndexOfValueUnit))
                );
                // The arguments are positional and must follow the Reading2 constructor: the
                // converted value comes before the original one, although the original columns are
                // resolved last.
                readingWithUnit = new Reading2(
                        _tmpId,
                        _tmpLocalId,
                        _tmpDeviceSerialNumber,
                        parseUnit,
                        millisToDate,
                        millisToDateOriginal,
                        millisToDate2,
                        millisToDate3,
                        millisToDate4,
                        millisToDate5,
                        millisToDate6,
                        _tmpConverted,
                        readingWithUnit2,
                        measurementType,
                        sampleType,
                        source,
                        splitStringList,
                        _tmpNotes,
                        _tmpGkiId,
                        _tmpRawDateTime,
                        _tmpReadingZoneId,
                        _tmpOriginalOffset
                );
            }
            // Either the single mapped Reading2 or null when no first row existed.
            return readingWithUnit;
        } finally {
            // Closing and releasing happen here whether the mapping finished or threw, so a failed
            // call leaves no cursor open.
            cursor.close();
            this.query.release();
        }
    }
}
