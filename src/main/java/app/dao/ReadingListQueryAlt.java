/*
 * executes a prepared Room query against the owner DAO's database and builds one Reading2 per
 * result row, returned in cursor order. Column positions are found once, then each row is read
 * field by field. ReadingTypeConverters turns epoch millis into Dates, the meter string into a
 * MeterModel and the tags string into a list; static helpers on ReadingDao2 map strings to reading
 * type, sample type, source and unit. The callable owns its query: call() closes the cursor and
 * releases the statement in a finally block whether mapping succeeds or throws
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

public final class ReadingListQueryAlt implements Callable<List<? extends Reading2>> {
    public final ReadingDao2 owner;
    /**
     * the prepared query; call() releases it when done, so each instance is meant for one run
     */
    public final RoomSQLiteQuery statement;

    public ReadingListQueryAlt(ReadingDao2 ownerThis, RoomSQLiteQuery statementArg) {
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
            // positions are found once before the loop and reused for every row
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
            // sized to the row count up front; with no rows the loop is skipped and an empty list
            // is returned
            ArrayList readings = new ArrayList(count);
            while(cursor.moveToNext()) {
                // isNull is checked before each nullable read so a SQL NULL becomes a Java null
                // rather than going through getString or getLong
                String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                String localId = cursor.isNull(localIdColumn) ? null : cursor.getString(localIdColumn);
                String deviceSerialNumber = cursor.isNull(deviceSerialNumberColumn) ? null : cursor.getString(deviceSerialNumberColumn);
                String meter = cursor.isNull(meterColumn) ? null : cursor.getString(meterColumn);
                // boxed Long epoch millis let a null reach millisToDate, which produces the Date
                // for each of the seven timestamp fields
                Long readingTimeMillis = cursor.isNull(readingTimeColumn) ? null : cursor.getLong(readingTimeColumn);
                // the possibly null meter string is converted into the meter model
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
                // reading type and sample type are read without an isNull test and always passed
                // to the ReadingDao2 converters
                ReadingType2 readingType = ReadingDao2.toMeasurementType(cursor.getString(readingTypeColumn));
                SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(sampleTypeColumn));
                // the source converter runs only for a non-NULL column; otherwise source is null
                // and toReadingSource is not called
                ReadingSource source = cursor.isNull(sourceColumn) ? null : ReadingDao2.toReadingSource(cursor.getString(sourceColumn));
                // the tags string is split into a list; a NULL column hands null to
                // splitStringList
                List tags = ReadingTypeConverters.splitStringList((cursor.isNull(tagsColumn) ? null : cursor.getString(tagsColumn)));
                String notes = cursor.isNull(notesColumn) ? null : cursor.getString(notesColumn);
                String gkiId = cursor.isNull(gkiIdColumn) ? null : cursor.getString(gkiIdColumn);
                String rawDateTime = cursor.isNull(rawDateTimeColumn) ? null : cursor.getString(rawDateTimeColumn);
                String readingZoneId = cursor.isNull(readingZoneIdColumn) ? null : cursor.getString(readingZoneIdColumn);
                String originalOffset = cursor.isNull(originalOffsetColumn) ? null : cursor.getString(originalOffsetColumn);
                // the converted value is absent only when both of its columns are null
                ReadingValue convertedValue = cursor.isNull(convertedValueColumn) && cursor.isNull(convertedUnitColumn) ? null : new ReadingValue(cursor.getDouble(convertedValueColumn), ReadingDao2.toUnit(cursor.getString(convertedUnitColumn)));
                // the original value is always wrapped with its unit in a ReadingValue, so every
                // Reading2 built here has a non-null original value, unlike the converted one
                double originalValue = cursor.getDouble(originalValueColumn);
                // argument order is the Reading2 constructor order, not the read order: converted
                // value precedes original value, and reading type, sample type and source follow
                // both. Adjacent Date and String parameters share types, so a misordering compiles
                // and swaps fields unnoticed
                readings.add(new Reading2(id, localId, deviceSerialNumber, meterModel, readingTime, readingTimeOriginal, createdAt, updatedAt, clientUpdatedAt, deletedAt, hiddenAt, convertedValue, new ReadingValue(originalValue, ReadingDao2.toUnit(cursor.getString(originalUnitColumn))), readingType, sampleType, source, tags, notes, gkiId, rawDateTime, readingZoneId, originalOffset));
            }
            return readings;
        }
        finally {
            // executes on every exit, including an exception from a converter mid-row; the cursor
            // is closed first, then the statement released
            cursor.close();
            this.statement.release();
        }
    }
}
