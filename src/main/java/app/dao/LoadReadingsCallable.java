/*
 * Runs a Room query for readings and turns every cursor row into a Reading2, returning them in an
 * ArrayList in cursor order. All column indexes are resolved once, before any row is read. Each
 * row is then read with null checks on its optional columns. Dates, the meter and the tags go
 * through ReadingTypeConverters, and the enum-like text goes through ReadingDao2's static mappers.
 * The cursor is closed and the query released in a finally block, so each instance serves one
 * call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converter.ReadingTypeConverters;
import app.region.model.MeterModel;
import app.region.model.Reading2;
import app.region.model.ReadingSource;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.SampleType2;
import app.region.model.Unit;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadReadingsCallable implements Callable {
    /**
     * Only the RoomDatabase held by this dao is used here; the row mappers are called statically
     * on ReadingDao2.
     */
    public final ReadingDao2 database;
    /**
     * Released at the end of call(), which returns it to Room's shared pool, so this callable must
     * not be called a second time.
     */
    public final RoomSQLiteQuery query;

    public LoadReadingsCallable(ReadingDao2 readingDaoImpl, RoomSQLiteQuery statement) {
        this.database = readingDaoImpl;
        this.query = statement;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.database;
        RoomDatabase db = dao.database;
        RoomSQLiteQuery query = this.query;
        // Passing false and null asks Room for the cursor without copying it and with no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws when the result lacks a named column, so a query that
            // selects fewer columns fails before any row is read, and the finally block still
            // closes the cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
            int deviceSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceSerialNumber");
            int meterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meter");
            int readingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readingTime");
            int readingTimeOriginalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readingTimeOriginal");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int clientUpdatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientUpdatedAt");
            int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
            int hiddenAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hiddenAt");
            int readingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readingType");
            int sampleTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sampleType");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int gkiIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gkiId");
            int rawDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rawDateTime");
            int readingZoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readingZoneId");
            int originalOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalOffset");
            int convertedValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "converted_value");
            int convertedUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "converted_unit");
            int originalValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_value");
            int originalUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_unit");
            // Sizing the list from getCount avoids regrowth; a query with no rows returns an empty
            // list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Checking isNull first means SQL NULL reaches Reading2 as Java null.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
                String deviceSerialNumber = cursor.isNull(deviceSerialNumberIndex) ? null
                        : cursor.getString(deviceSerialNumberIndex);
                String meterValue = cursor.isNull(meterIndex) ? null : cursor.getString(meterIndex);
                // The meter text, which may be null, is handed to parseUnit as is.
                MeterModel meter = ReadingTypeConverters.parseUnit(meterValue);
                // The long is boxed so that NULL can pass as null. A NULL column gives
                // millisToDate null, while a stored 0 gives it Long 0, so the two stay distinct.
                Date readingTime = ReadingTypeConverters.millisToDate(
                        cursor.isNull(readingTimeIndex) ? null : Long.valueOf(cursor.getLong(readingTimeIndex)));
                Date readingTimeOriginal = ReadingTypeConverters.millisToDate(cursor.isNull(readingTimeOriginalIndex)
                        ? null : Long.valueOf(cursor.getLong(readingTimeOriginalIndex)));
                Date createdAt = ReadingTypeConverters.millisToDate(
                        cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                Date updatedAt = ReadingTypeConverters.millisToDate(
                        cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex)));
                Date clientUpdatedAt = ReadingTypeConverters.millisToDate(cursor.isNull(clientUpdatedAtIndex)
                        ? null : Long.valueOf(cursor.getLong(clientUpdatedAtIndex)));
                Date deletedAt = ReadingTypeConverters.millisToDate(
                        cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex)));
                Date hiddenAt = ReadingTypeConverters.millisToDate(
                        cursor.isNull(hiddenAtIndex) ? null : Long.valueOf(cursor.getLong(hiddenAtIndex)));
                // The reading type and sample type are read without an isNull check and passed
                // straight to the ReadingDao2 mappers.
                ReadingType2 readingType = ReadingDao2.toMeasurementType(cursor.getString(readingTypeIndex));
                SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(sampleTypeIndex));
                ReadingSource source;
                // toReadingSource is called only for a non-NULL column, so it never receives null
                // from this loop.
                if (cursor.isNull(sourceIndex)) {
                    source = null;
                } else {
                    source = ReadingDao2.toReadingSource(cursor.getString(sourceIndex));
                }
                // The whole tags column is one string that splitStringList turns into a list; a
                // NULL column passes null.
                List tags = ReadingTypeConverters.splitStringList(
                        cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
                String notes;
                if (cursor.isNull(notesIndex)) {
                    notes = null;
                } else {
                    notes = cursor.getString(notesIndex);
                }
                String gkiId;
                if (cursor.isNull(gkiIdIndex)) {
                    gkiId = null;
                } else {
                    gkiId = cursor.getString(gkiIdIndex);
                }
                String rawDateTime;
                if (cursor.isNull(rawDateTimeIndex)) {
                    rawDateTime = null;
                } else {
                    rawDateTime = cursor.getString(rawDateTimeIndex);
                }
                String readingZoneId;
                if (cursor.isNull(readingZoneIdIndex)) {
                    readingZoneId = null;
                } else {
                    readingZoneId = cursor.getString(readingZoneIdIndex);
                }
                String originalOffset;
                if (cursor.isNull(originalOffsetIndex)) {
                    originalOffset = null;
                } else {
                    originalOffset = cursor.getString(originalOffsetIndex);
                }
                ReadingValue convertedValue;
                // The converted value becomes null only when both of its columns are NULL. For
                // example, converted_value 5.2 with a NULL converted_unit still builds a
                // ReadingValue, and toUnit gets whatever getString returns for the unit column.
                if (cursor.isNull(convertedValueIndex) && cursor.isNull(convertedUnitIndex)) {
                    convertedValue = null;
                } else {
                    double convertedAmount = cursor.getDouble(convertedValueIndex);
                    Unit convertedUnit = ReadingDao2.toUnit(cursor.getString(convertedUnitIndex));
                    convertedValue = new ReadingValue(convertedAmount, convertedUnit);
                }
                // The original value is built for every row with no null check, so each Reading2
                // gets a non-null originalValue.
                double originalAmount = cursor.getDouble(originalValueIndex);
                Unit originalUnit = ReadingDao2.toUnit(cursor.getString(originalUnitIndex));
                ReadingValue originalValue = new ReadingValue(originalAmount, originalUnit);
                // The argument order differs from the column order: the two values come before
                // readingType and sampleType. Check it against the Reading2 constructor when you
                // add or move a column.
                list.add(new Reading2(id, localId, deviceSerialNumber, meter, readingTime, readingTimeOriginal,
                        createdAt, updatedAt, clientUpdatedAt, deletedAt, hiddenAt, convertedValue, originalValue,
                        readingType, sampleType, source, tags, notes, gkiId, rawDateTime, readingZoneId,
                        originalOffset));
            }
        } finally {
            // Both steps run even when mapping a row throws. Closing the cursor before releasing
            // the query lets the query go back to the pool only after its cursor is done.
            cursor.close();
            query.release();
        }
        return list;
    }
}
