/*
 * Runs a Room query whose rows join a GKI record, held in gki_-prefixed columns, to a reading
 * record, and turns each row into a GkiWithReading pair. Either half can be null: the GKI when all
 * six of its columns are null, the reading when all twenty-four of its columns are null. Text
 * columns become enums and units through static ReadingDao2 helpers. Long columns become Date
 * through ReadingTypeConverters.millisToDate, and the tags column becomes a list. The cursor and
 * the statement are both freed at the end of call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.data.converter.ReadingTypeConverters;
import app.gki.GkiEntity;
import app.gki.GkiWithReading;
import app.region.model.MeterModel;
import app.region.model.Reading2;
import app.region.model.ReadingSource;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.SampleType2;
import app.region.model.Unit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingListQuery2 implements Callable<List<GkiWithReading>> {
  public final RoomSQLiteQuery statement;

  public final ReadingDao2 dao;

  public ReadingListQuery2(ReadingDao2 dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<GkiWithReading> call() throws Exception {
    ReadingDao2 dao = this.dao;
    RoomSQLiteQuery statement = this.statement;
    Cursor cursor = q4.b_2.b(dao.database, statement);
    try {
      // The gki_ prefix keeps the six GKI columns apart from reading columns with the same base
      // name, such as gki_readingTime beside readingTime and gki_id beside id.
      int gkiIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_id");
      int gkiValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_value");
      int gkiReadingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_readingTime");
      int gkiReadingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_readingType");
      int gkiTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_gkiType");
      int gkiUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gki_unit");
      // From here on the columns belong to the reading. A missing one makes getColumnIndexOrThrow
      // throw before any row is read.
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
      // gkiId is the reading's own reference column and is read apart from gki_id. The two are
      // never compared here.
      int gkiIdRefIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gkiId");
      int rawDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rawDateTime");
      int readingZoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readingZoneId");
      int originalOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalOffset");
      int convertedValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "converted_value");
      int convertedUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "converted_unit");
      int originalValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_value");
      int originalUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_unit");
      List<GkiWithReading> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // The embedded GKI is null when all of its columns are null.
        GkiEntity gki;
        // If even one of the six columns holds a value, a GkiEntity is built and its null columns
        // flow through. For example, a row with only gki_id set gets a value amount of 0.0, since
        // Android's cursor getDouble returns 0.0 for NULL.
        if (cursor.isNull(gkiIdIndex) && cursor.isNull(gkiReadingTimeIndex) && cursor.isNull(gkiReadingTypeIndex)
            && cursor.isNull(gkiTypeIndex) && cursor.isNull(gkiValueIndex) && cursor.isNull(gkiUnitIndex)) {
          gki = null;
        } else {
          String gkiId = cursor.isNull(gkiIdIndex) ? null : cursor.getString(gkiIdIndex);
          // The long is boxed so that a null column reaches millisToDate as null rather than as 0.
          Long gkiReadingTimeMillis = cursor.isNull(gkiReadingTimeIndex) ? null : Long.valueOf(cursor.getLong(gkiReadingTimeIndex));
          Date gkiReadingTime = ReadingTypeConverters.millisToDate(gkiReadingTimeMillis);
          ReadingType2 gkiReadingType = ReadingDao2.toMeasurementType(cursor.getString(gkiReadingTypeIndex));
          // Unlike the other converters, toGenerationType also takes the DAO instance.
          Reading2.GenerationType gkiType = ReadingDao2.toGenerationType(dao, cursor.getString(gkiTypeIndex));
          double gkiValue = cursor.getDouble(gkiValueIndex);
          Unit gkiUnit = ReadingDao2.toUnit(cursor.getString(gkiUnitIndex));
          // Amount and unit are combined into one ReadingValue, the same shape used below for the
          // reading's converted and original values.
          ReadingValue gkiReadingValue = new ReadingValue(gkiValue, gkiUnit);
          gki = new GkiEntity(gkiId, gkiReadingValue, gkiType, gkiReadingTime, gkiReadingType);
        }
        Reading2 reading = null;
        // The mirror of the GKI test: the reading is built when any of its 24 columns is non-null.
        // So a row holding only GKI data yields a pair whose reading is null.
        if (!cursor.isNull(idIndex) || !cursor.isNull(localIdIndex) || !cursor.isNull(deviceSerialNumberIndex)
            || !cursor.isNull(meterIndex) || !cursor.isNull(readingTimeIndex) || !cursor.isNull(readingTimeOriginalIndex)
            || !cursor.isNull(createdAtIndex) || !cursor.isNull(updatedAtIndex) || !cursor.isNull(clientUpdatedAtIndex)
            || !cursor.isNull(deletedAtIndex) || !cursor.isNull(hiddenAtIndex) || !cursor.isNull(readingTypeIndex)
            || !cursor.isNull(sampleTypeIndex) || !cursor.isNull(sourceIndex) || !cursor.isNull(tagsIndex)
            || !cursor.isNull(notesIndex) || !cursor.isNull(gkiIdRefIndex) || !cursor.isNull(rawDateTimeIndex)
            || !cursor.isNull(readingZoneIdIndex) || !cursor.isNull(originalOffsetIndex)
            || !cursor.isNull(convertedValueIndex) || !cursor.isNull(convertedUnitIndex)
            || !cursor.isNull(originalValueIndex) || !cursor.isNull(originalUnitIndex)) {
          String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
          String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
          String deviceSerialNumber = cursor.isNull(deviceSerialNumberIndex) ? null : cursor.getString(deviceSerialNumberIndex);
          String meterString = cursor.isNull(meterIndex) ? null : cursor.getString(meterIndex);
          // The meter text goes through ReadingTypeConverters.parseUnit to become a MeterModel. A
          // null column is handed in as null.
          MeterModel meter = ReadingTypeConverters.parseUnit(meterString);
          // Each of the seven timestamp columns follows this pattern: null stays null, otherwise
          // the long is boxed and converted to a Date.
          Date readingTime = ReadingTypeConverters.millisToDate(cursor.isNull(readingTimeIndex) ? null : Long.valueOf(cursor.getLong(readingTimeIndex)));
          Date readingTimeOriginal = ReadingTypeConverters.millisToDate(cursor.isNull(readingTimeOriginalIndex) ? null : Long.valueOf(cursor.getLong(readingTimeOriginalIndex)));
          Date createdAt = ReadingTypeConverters.millisToDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
          Date updatedAt = ReadingTypeConverters.millisToDate(cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex)));
          Date clientUpdatedAt = ReadingTypeConverters.millisToDate(cursor.isNull(clientUpdatedAtIndex) ? null : Long.valueOf(cursor.getLong(clientUpdatedAtIndex)));
          Date deletedAt = ReadingTypeConverters.millisToDate(cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex)));
          Date hiddenAt = ReadingTypeConverters.millisToDate(cursor.isNull(hiddenAtIndex) ? null : Long.valueOf(cursor.getLong(hiddenAtIndex)));
          // readingType and sampleType go to their helpers without a null check. source, just
          // below, is set to null without calling its helper when its column is null.
          ReadingType2 readingType = ReadingDao2.toMeasurementType(cursor.getString(readingTypeIndex));
          SampleType2 sampleType = ReadingDao2.toSampleType(cursor.getString(sampleTypeIndex));
          ReadingSource source;
          if (cursor.isNull(sourceIndex)) {
            source = null;
          } else {
            source = ReadingDao2.toReadingSource(cursor.getString(sourceIndex));
          }
          // tags is stored as one string and split into a List by splitStringList. A null column
          // passes null in.
          List tags = ReadingTypeConverters.splitStringList(cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
          String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
          String gkiId = cursor.isNull(gkiIdRefIndex) ? null : cursor.getString(gkiIdRefIndex);
          String rawDateTime = cursor.isNull(rawDateTimeIndex) ? null : cursor.getString(rawDateTimeIndex);
          String readingZoneId = cursor.isNull(readingZoneIdIndex) ? null : cursor.getString(readingZoneIdIndex);
          String originalOffset = cursor.isNull(originalOffsetIndex) ? null : cursor.getString(originalOffsetIndex);
          ReadingValue convertedValue;
          // The converted value is null only when both of its columns are null. If just the unit
          // is set, a ReadingValue is still built with amount 0.0.
          if (cursor.isNull(convertedValueIndex) && cursor.isNull(convertedUnitIndex)) {
            convertedValue = null;
          } else {
            double convertedAmount = cursor.getDouble(convertedValueIndex);
            Unit convertedUnit = ReadingDao2.toUnit(cursor.getString(convertedUnitIndex));
            convertedValue = new ReadingValue(convertedAmount, convertedUnit);
          }
          // The original value has no null test, so every built reading carries an originalValue.
          // Its amount is 0.0 when original_value is null.
          double originalAmount = cursor.getDouble(originalValueIndex);
          Unit originalUnit = ReadingDao2.toUnit(cursor.getString(originalUnitIndex));
          ReadingValue originalValue = new ReadingValue(originalAmount, originalUnit);
          // The constructor takes convertedValue and originalValue before readingType and
          // sampleType, which is not the order the columns are read in above.
          reading = new Reading2(id, localId, deviceSerialNumber, meter, readingTime, readingTimeOriginal, createdAt,
              updatedAt, clientUpdatedAt, deletedAt, hiddenAt, convertedValue, originalValue, readingType, sampleType,
              source, tags, notes, gkiId, rawDateTime, readingZoneId, originalOffset);
        }
        // Each row adds exactly one pair, even when both halves are null, so the list size equals
        // the number of result rows.
        list.add(new GkiWithReading(gki, reading));
      }
      return list;
    } finally {
      // Both the cursor and the statement are freed here, whether mapping succeeded or threw.
      cursor.close();
      statement.release();
    }
  }
}
