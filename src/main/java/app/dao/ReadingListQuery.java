/*
 * runs a prepared Room query on the owner DAO's database and maps every result row into a
 * Reading2, returning them in cursor order. Each column position is looked up once, then each row
 * is read field by field. ReadingTypeConverters turns epoch millis into Dates, the meter string
 * into a MeterModel and the tags string into a list, while static helpers on ReadingDao2 turn
 * strings into reading type, sample type, source and unit. The callable owns its query: call()
 * closes the cursor and releases the statement in a finally block, on success and on failure alike
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.data.converter.ReadingTypeConverters;
import app.region.model.MeterModel;
import app.region.model.Reading2;
import app.region.model.ReadingSource;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.SampleType2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingListQuery implements Callable<List<? extends Reading2>> {
    public final ReadingDao2 owner;
    /**
     * the prepared query; it is released at the end of call(), so one instance serves a single run
     */
    public final RoomSQLiteQuery statement;

    public ReadingListQuery(ReadingDao2 ownerThis, RoomSQLiteQuery statementArg) {
        this.owner = ownerThis;
        this.statement = statementArg;
    }

    @Override
    public List<? extends Reading2> call() throws Exception {
        ReadingDao2 dao;
        RoomDatabase database;
        dao = this.owner;
        database = dao.database;
        Cursor cursor = q4.b_2.b(database, this.statement);
        try {
            // positions are looked up once here, before the loop, so every row reuses the same
            // ints
            int idColumn = q4.a_2.b(cursor, "id");
            int localIdColumn = q4.a_2.b(cursor, "localId");
            int deviceSerialNumberColumn = q4.a_2.b(cursor, "deviceSerialNumber");
            int meterColumn = q4.a_2.b(cursor, "meter");
            int readingTimeColumn = q4.a_2.b(cursor, "readingTime");
            int readingTimeOriginalColumn = q4.a_2.b(cursor, "readingTimeOriginal");
            int createdAtColumn = q4.a_2.b(cursor, "createdAt");
            int updatedAtColumn = q4.a_2.b(cursor, "updatedAt");
            int clientUpdatedAtColumn = q4.a_2.b(cursor, "clientUpdatedAt");
            int deletedAtColumn = q4.a_2.b(cursor, "deletedAt");
            int hiddenAtColumn = q4.a_2.b(cursor, "hiddenAt");
            int readingTypeColumn = q4.a_2.b(cursor, "readingType");
            int sampleTypeColumn = q4.a_2.b(cursor, "sampleType");
            int sourceColumn = q4.a_2.b(cursor, "source");
            int tagsColumn = q4.a_2.b(cursor, "tags");
            int notesColumn = q4.a_2.b(cursor, "notes");
            int gkiIdColumn = q4.a_2.b(cursor, "gkiId");
            int rawDateTimeColumn = q4.a_2.b(cursor, "rawDateTime");
            int readingZoneIdColumn = q4.a_2.b(cursor, "readingZoneId");
            int originalOffsetColumn = q4.a_2.b(cursor, "originalOffset");
            int convertedValueColumn = q4.a_2.b(cursor, "converted_value");
            int convertedUnitColumn = q4.a_2.b(cursor, "converted_unit");
            int originalValueColumn = q4.a_2.b(cursor, "original_value");
            int originalUnitColumn = q4.a_2.b(cursor, "original_unit");
            int count = cursor.getCount();
            // presized to the row count; an empty result never enters the loop and returns an
            // empty list
            ArrayList readings = new ArrayList(count);
            while(cursor.moveToNext()) {
                // each nullable column is tested with isNull first, so a SQL NULL comes out as a
                // Java null instead of being read through getString or getLong
                String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                String localId = cursor.isNull(localIdColumn) ? null : cursor.getString(localIdColumn);
                String deviceSerialNumber = cursor.isNull(deviceSerialNumberColumn) ? null : cursor.getString(deviceSerialNumberColumn);
                String meter = cursor.isNull(meterColumn) ? null : cursor.getString(meterColumn);
                // timestamps are read as boxed Long epoch millis so that a null can reach
                // millisToDate, which builds the Date for each of the seven time fields
                Long readingTimeMillis = cursor.isNull(readingTimeColumn) ? null : cursor.getLong(readingTimeColumn);
                // the meter string, which may be null, is converted into the meter model
                MeterModel meterModel = ReadingTypeConverters.parseUnit(meter);
                Long readingTimeOriginalMillis = cursor.isNull(readingTimeOriginalColumn) ? null : cursor.getLong(readingTimeOriginalColumn);
                Date readingTime = ReadingTypeConverters.millisToDate(readingTimeMillis);
                Date readingTimeOriginal = ReadingTypeConverters.millisToDate(readingTimeOriginalMillis);
                Long createdAtMillis = cursor.isNull(createdAtColumn) ? null : cursor.getLong(createdAtColumn);
                Date createdAt = ReadingTypeConverters.millisToDate(createdAtMillis);
                Long updatedAtMillis = cursor.isNull(updatedAtColumn) ? null : cursor.getLong(updatedAtColumn);
                Date updatedAt = ReadingTypeConverters.millisToDate(updatedAtMillis);
                Long clientUpdatedAtMillis = cursor.isNull(clientUpdatedAtColumn) ? null : cursor.getLong(clientUpdatedAtColumn);
                Date clientUpdatedAt = ReadingTypeConverters.millisToDate(clientUpdatedAtMillis);
                Long deletedAtMillis = cursor.isNull(deletedAtColumn) ? null : cursor.getLong(deletedAtColumn);
                Date deletedAt = ReadingTypeConverters.millisToDate(deletedAtMillis);
                Long hiddenAtMillis = cursor.isNull(hiddenAtColumn) ? null : cursor.getLong(hiddenAtColumn);
                Date hiddenAt = ReadingTypeConverters.millisToDate(hiddenAtMillis);
                // reading type and sample type have no isNull test and always go through the
                // ReadingDao2 converters
                ReadingType2 readingType = ReadingDao2.toMeasurementType(cursor.getString(readingTypeColumn));
                SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(sampleTypeColumn));
                // toReadingSource is called only when the column holds a value; a NULL column
                // gives a null source without calling the converter
                ReadingSource source = cursor.isNull(sourceColumn) ? null : ReadingDao2.toReadingSource(cursor.getString(sourceColumn));
                // tags are stored as one string and split into a list; a NULL column passes null
                // to splitStringList
                List tags = ReadingTypeConverters.splitStringList((cursor.isNull(tagsColumn) ? null : cursor.getString(tagsColumn)));
                String notes = cursor.isNull(notesColumn) ? null : cursor.getString(notesColumn);
                String gkiId = cursor.isNull(gkiIdColumn) ? null : cursor.getString(gkiIdColumn);
                String rawDateTime = cursor.isNull(rawDateTimeColumn) ? null : cursor.getString(rawDateTimeColumn);
                String readingZoneId = cursor.isNull(readingZoneIdColumn) ? null : cursor.getString(readingZoneIdColumn);
                String originalOffset = cursor.isNull(originalOffsetColumn) ? null : cursor.getString(originalOffsetColumn);
                // the converted value is absent only when both of its columns are null
                ReadingValue convertedValue = cursor.isNull(convertedValueColumn) && cursor.isNull(convertedUnitColumn) ? null : new ReadingValue(cursor.getDouble(convertedValueColumn), ReadingDao2.toUnit(cursor.getString(convertedUnitColumn)));
                // the original value is always wrapped in a ReadingValue with its unit, so unlike
                // the converted value it is never null on the built Reading2
                double originalValue = cursor.getDouble(originalValueColumn);
                // arguments follow the Reading2 constructor order, not the read order: converted
                // value comes before original value, and reading type, sample type and source come
                // after both. Many neighbouring parameters share a type (the Dates, the Strings),
                // so a reordering still compiles and silently swaps fields
                readings.add(new Reading2(id, localId, deviceSerialNumber, meterModel, readingTime, readingTimeOriginal, createdAt, updatedAt, clientUpdatedAt, deletedAt, hiddenAt, convertedValue, new ReadingValue(originalValue, ReadingDao2.toUnit(cursor.getString(originalUnitColumn))), readingType, sampleType, source, tags, notes, gkiId, rawDateTime, readingZoneId, originalOffset));
            }
            return readings;
        }
        finally {
            // runs on every exit, including an exception thrown by a converter partway through a
            // row, so the cursor is closed before the statement is released
            cursor.close();
            this.statement.release();
        }
    }
}
