/*
 * Loads stored readings for a prepared Room query and maps each cursor row to a Reading2,
 * collecting them into an ArrayList in row order. Column positions are looked up once up front.
 * Nullable columns are read with explicit isNull checks. Timestamps, meter text and tags are
 * converted by ReadingTypeConverters, and type, sample, source and unit text by ReadingDao2's
 * static mappers. A finally block closes the cursor and releases the query, which limits each
 * instance to one call.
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

public final class LoadReadingsWithTagsCallable implements Callable {
    /**
     * Used only for its RoomDatabase; the conversion helpers are static methods on ReadingDao2.
     */
    public final ReadingDao2 database;
    /**
     * Owned by this callable and released after the first call, when it returns to Room's pool, so
     * the instance is single-use.
     */
    public final RoomSQLiteQuery query;

    public LoadReadingsWithTagsCallable(ReadingDao2 readingDaoImpl, RoomSQLiteQuery statement) {
        this.database = readingDaoImpl;
        this.query = statement;
    }

    @Override
    public final Object call() throws Exception {
        ReadingDao2 dao = this.database;
        RoomDatabase db = dao.database;
        RoomSQLiteQuery query = this.query;
        // The false and null arguments request the cursor without an in-memory copy and without a
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList list;
        try {
            // Every lookup happens before iteration, and getColumnIndexOrThrow throws on a missing
            // name, so a mismatched query fails on the first call rather than midway through the
            // rows.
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
            // The initial capacity is the row count; no rows yields an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL text columns become null fields through the isNull check.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
                String deviceSerialNumber = cursor.isNull(deviceSerialNumberIndex) ? null
                        : cursor.getString(deviceSerialNumberIndex);
                String meterValue = cursor.isNull(meterIndex) ? null : cursor.getString(meterIndex);
                // parseUnit receives the meter text, or null for a NULL column.
                MeterModel meter = ReadingTypeConverters.parseUnit(meterValue);
                // Boxing keeps NULL separate from zero. A NULL readingTime hands millisToDate
                // null, while a stored 0 hands it Long 0.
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
                // These two columns go to the ReadingDao2 mappers without an isNull guard.
                ReadingType2 readingType = ReadingDao2.toMeasurementType(cursor.getString(readingTypeIndex));
                SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(sampleTypeIndex));
                ReadingSource source;
                // The source column is mapped only when non-NULL, so toReadingSource is never
                // given null here.
                if (cursor.isNull(sourceIndex)) {
                    source = null;
                } else {
                    source = ReadingDao2.toReadingSource(cursor.getString(sourceIndex));
                }
                // The tags arrive as a single string and become a list through splitStringList;
                // NULL is passed on as null.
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
                // A null converted value needs both columns NULL. A row with converted_value 3.0
                // and a NULL converted_unit still produces a ReadingValue, and toUnit receives the
                // unit column's getString result.
                if (cursor.isNull(convertedValueIndex) && cursor.isNull(convertedUnitIndex)) {
                    convertedValue = null;
                } else {
                    double convertedAmount = cursor.getDouble(convertedValueIndex);
                    Unit convertedUnit = ReadingDao2.toUnit(cursor.getString(convertedUnitIndex));
                    convertedValue = new ReadingValue(convertedAmount, convertedUnit);
                }
                // No null check applies here, so every Reading2 carries an originalValue.
                double originalAmount = cursor.getDouble(originalValueIndex);
                Unit originalUnit = ReadingDao2.toUnit(cursor.getString(originalUnitIndex));
                ReadingValue originalValue = new ReadingValue(originalAmount, originalUnit);
                // The constructor expects convertedValue and originalValue before readingType and
                // sampleType, unlike the column order; keep the two aligned when editing.
                list.add(new Reading2(id, localId, deviceSerialNumber, meter, readingTime, readingTimeOriginal,
                        createdAt, updatedAt, clientUpdatedAt, deletedAt, hiddenAt, convertedValue, originalValue,
                        readingType, sampleType, source, tags, notes, gkiId, rawDateTime, readingZoneId,
                        originalOffset));
            }
        } finally {
            // Runs even if a row throws. Releasing after close hands the query back to the pool
            // only once its cursor is finished.
            cursor.close();
            query.release();
        }
        // An empty result gives an empty list.
        return list;
    }
}
