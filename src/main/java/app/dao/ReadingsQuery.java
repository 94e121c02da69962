/*
 * Maps the rows of a caller-supplied query into a list of GkiWithReading objects. call runs the
 * query against the dao's database and looks up thirty column names. For each row it builds an
 * optional GkiEntity from the six gki_-prefixed columns and an optional Reading2 from the other
 * twenty-four. Text columns holding enum names go back through the static converters on
 * ReadingDao2. Time columns go through ReadingTypeConverters.millisToDate. The cursor is closed
 * whether the mapping succeeds or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.data.converter.ReadingTypeConverters;
import app.gki.GkiEntity;
import app.gki.GkiWithReading;
import app.region.model.MeterModel;
import app.region.model.Reading2;
import app.region.model.ReadingValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingsQuery implements Callable {
    public final ReadingDao2 dao;
    /**
     * The query comes from outside, so its columns may be any subset of the thirty names below.
     * Every lookup result is checked against -1 before that column is read.
     */
    public final SupportSQLiteQuery privatePeriod;

    public ReadingsQuery(ReadingDao2 readingDao2, SupportSQLiteQuery supportSQLiteQuery) {
        this.dao = readingDao2;
        this.privatePeriod = supportSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase __db = this.dao.database;
        SupportSQLiteQuery supportSQLiteQuery = this.privatePeriod;
        // The query runs through q4.b_2.b against the dao's database, and the cursor is then read
        // forward once with moveToNext.
        Cursor query = q4.b_2.b(__db, supportSQLiteQuery);
        try {
            // The first six names, all prefixed gki_, feed the GkiEntity. When a lookup gives -1,
            // the row mapping treats the column as absent and uses null, or 0.0 for an amount.
            int columnIndexOrThrow = q4.a_2.a(query, "gki_id");
            int columnIndexOrThrow2 = q4.a_2.a(query, "gki_gkiType");
            int columnIndexOrThrow3 = q4.a_2.a(query, "gki_readingTime");
            int columnIndexOrThrow4 = q4.a_2.a(query, "gki_readingType");
            int columnIndexOrThrow5 = q4.a_2.a(query, "gki_value");
            int columnIndexOrThrow6 = q4.a_2.a(query, "gki_unit");
            // The remaining twenty-four names feed the Reading2. The converted_ pair and the
            // original_ pair each form one ReadingValue of amount and unit.
            int columnIndexOrThrow7 = q4.a_2.a(query, "id");
            int columnIndexOrThrow8 = q4.a_2.a(query, "localId");
            int columnIndexOrThrow9 = q4.a_2.a(query, "deviceSerialNumber");
            int columnIndexOrThrow10 = q4.a_2.a(query, "meter");
            int columnIndexOrThrow11 = q4.a_2.a(query, "readingTime");
            int columnIndexOrThrow12 = q4.a_2.a(query, "readingTimeOriginal");
            int columnIndexOrThrow13 = q4.a_2.a(query, "createdAt");
            int columnIndexOrThrow14 = q4.a_2.a(query, "updatedAt");
            int columnIndexOrThrow15 = q4.a_2.a(query, "clientUpdatedAt");
            int columnIndexOrThrow16 = q4.a_2.a(query, "deletedAt");
            int columnIndexOrThrow17 = q4.a_2.a(query, "hiddenAt");
            int columnIndexOrThrow18 = q4.a_2.a(query, "readingType");
            int columnIndexOrThrow19 = q4.a_2.a(query, "sampleType");
            int columnIndexOrThrow20 = q4.a_2.a(query, "source");
            int columnIndexOrThrow21 = q4.a_2.a(query, "tags");
            int columnIndexOrThrow22 = q4.a_2.a(query, "notes");
            int columnIndexOrThrow23 = q4.a_2.a(query, "gkiId");
            int columnIndexOrThrow24 = q4.a_2.a(query, "rawDateTime");
            int columnIndexOrThrow25 = q4.a_2.a(query, "readingZoneId");
            int columnIndexOrThrow26 = q4.a_2.a(query, "originalOffset");
            int columnIndexOrThrow27 = q4.a_2.a(query, "converted_value");
            int columnIndexOrThrow28 = q4.a_2.a(query, "converted_unit");
            int columnIndexOrThrow29 = q4.a_2.a(query, "original_value");
            int columnIndexOrThrow30 = q4.a_2.a(query, "original_unit");
            // The list is pre-sized from the cursor's row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The GkiEntity is null only when all six gki_ columns are absent or NULL. For
            // example, a row with a NULL gki_id but a gki_value of 5.2 still gets an entity, with
            // a null id. Its constructor order is id, value, gkiType, readingTime, readingType, so
            // the value and unit come second although they are looked up fifth and sixth.
            // toGenerationType is the only converter here that also takes the dao.
            while (query.moveToNext()) {
                // The Reading2 is null only when all twenty-four of its columns are absent or
                // NULL. Its converted ReadingValue is null when both converted_ columns are absent
                // or NULL, while the original ReadingValue is always built, using 0.0 when
                // original_value is absent. Arguments run: id, localId, deviceSerialNumber, meter,
                // the seven time columns from readingTime to hiddenAt, converted value, original
                // value, readingType, sampleType, source, tags, notes, gkiId, rawDateTime,
                // readingZoneId, originalOffset. The two value arguments therefore sit out of
                // lookup order. source is converted only when it is not NULL.
                arrayList.add(new GkiWithReading(((columnIndexOrThrow == -1 || query.isNull(columnIndexOrThrow)) && (columnIndexOrThrow2 == -1 || query.isNull(columnIndexOrThrow2)) && (columnIndexOrThrow3 == -1 || query.isNull(columnIndexOrThrow3)) && (columnIndexOrThrow4 == -1 || query.isNull(columnIndexOrThrow4)) && (columnIndexOrThrow5 == -1 || query.isNull(columnIndexOrThrow5)) && (columnIndexOrThrow6 == -1 || query.isNull(columnIndexOrThrow6))) ? null : new GkiEntity((columnIndexOrThrow == -1 || query.isNull(columnIndexOrThrow)) ? null : query.getString(columnIndexOrThrow), new ReadingValue(columnIndexOrThrow5 == -1 ? 0.0d : query.getDouble(columnIndexOrThrow5), columnIndexOrThrow6 == -1 ? null : ReadingDao2.toUnit(query.getString(columnIndexOrThrow6))), columnIndexOrThrow2 == -1 ? null : ReadingDao2.toGenerationType(this.dao, query.getString(columnIndexOrThrow2)), (columnIndexOrThrow3 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3)))), columnIndexOrThrow4 == -1 ? null : ReadingDao2.toMeasurementType(query.getString(columnIndexOrThrow4))), ((columnIndexOrThrow7 == -1 || query.isNull(columnIndexOrThrow7)) && (columnIndexOrThrow8 == -1 || query.isNull(columnIndexOrThrow8)) && (columnIndexOrThrow9 == -1 || query.isNull(columnIndexOrThrow9)) && (columnIndexOrThrow10 == -1 || query.isNull(columnIndexOrThrow10)) && (columnIndexOrThrow11 == -1 || query.isNull(columnIndexOrThrow11)) && (columnIndexOrThrow12 == -1 || query.isNull(columnIndexOrThrow12)) && (columnIndexOrThrow13 == -1 || query.isNull(columnIndexOrThrow13)) && (columnIndexOrThrow14 == -1 || query.isNull(columnIndexOrThrow14)) && (columnIndexOrThrow15 == -1 || query.isNull(columnIndexOrThrow15)) && (columnIndexOrThrow16 == -1 || query.isNull(columnIndexOrThrow16)) && (columnIndexOrThrow17 == -1 || query.isNull(columnIndexOrThrow17)) && (columnIndexOrThrow18 == -1 || query.isNull(columnIndexOrThrow18)) && (columnIndexOrThrow19 == -1 || query.isNull(columnIndexOrThrow19)) && (columnIndexOrThrow20 == -1 || query.isNull(columnIndexOrThrow20)) && (columnIndexOrThrow21 == -1 || query.isNull(columnIndexOrThrow21)) && (columnIndexOrThrow22 == -1 || query.isNull(columnIndexOrThrow22)) && (columnIndexOrThrow23 == -1 || query.isNull(columnIndexOrThrow23)) && (columnIndexOrThrow24 == -1 || query.isNull(columnIndexOrThrow24)) && (columnIndexOrThrow25 == -1 || query.isNull(columnIndexOrThrow25)) && (columnIndexOrThrow26 == -1 || query.isNull(columnIndexOrThrow26)) && (columnIndexOrThrow27 == -1 || query.isNull(columnIndexOrThrow27)) && (columnIndexOrThrow28 == -1 || query.isNull(columnIndexOrThrow28)) && (columnIndexOrThrow29 == -1 || query.isNull(columnIndexOrThrow29)) && (columnIndexOrThrow30 == -1 || query.isNull(columnIndexOrThrow30))) ? null : new Reading2((columnIndexOrThrow7 == -1 || query.isNull(columnIndexOrThrow7)) ? null : query.getString(columnIndexOrThrow7), (columnIndexOrThrow8 == -1 || query.isNull(columnIndexOrThrow8)) ? null : query.getString(columnIndexOrThrow8), (columnIndexOrThrow9 == -1 || query.isNull(columnIndexOrThrow9)) ? null : query.getString(columnIndexOrThrow9), (columnIndexOrThrow10 == -1 ? (MeterModel) null : ReadingTypeConverters.parseUnit(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10))), (columnIndexOrThrow11 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11)))), (columnIndexOrThrow12 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)))), (columnIndexOrThrow13 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow13) ? null : Long.valueOf(query.getLong(columnIndexOrThrow13)))), (columnIndexOrThrow14 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14)))), (columnIndexOrThrow15 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow15) ? null : Long.valueOf(query.getLong(columnIndexOrThrow15)))), (columnIndexOrThrow16 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow16) ? null : Long.valueOf(query.getLong(columnIndexOrThrow16)))), (columnIndexOrThrow17 == -1 ? (Date) null : ReadingTypeConverters.millisToDate(query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17)))), ((columnIndexOrThrow27 == -1 || query.isNull(columnIndexOrThrow27)) && (columnIndexOrThrow28 == -1 || query.isNull(columnIndexOrThrow28))) ? null : new ReadingValue(columnIndexOrThrow27 == -1 ? 0.0d : query.getDouble(columnIndexOrThrow27), columnIndexOrThrow28 == -1 ? null : ReadingDao2.toUnit(query.getString(columnIndexOrThrow28))), new ReadingValue(columnIndexOrThrow29 == -1 ? 0.0d : query.getDouble(columnIndexOrThrow29), columnIndexOrThrow30 == -1 ? null : ReadingDao2.toUnit(query.getString(columnIndexOrThrow30))), columnIndexOrThrow18 == -1 ? null : ReadingDao2.toMeasurementType(query.getString(columnIndexOrThrow18)), columnIndexOrThrow19 == -1 ? null : ReadingDao2.toSampleType(query.getString(columnIndexOrThrow19)), (columnIndexOrThrow20 == -1 || query.isNull(columnIndexOrThrow20)) ? null : ReadingDao2.toReadingSource(query.getString(columnIndexOrThrow20)), (columnIndexOrThrow21 == -1 ? (List) null : ReadingTypeConverters.splitStringList(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21))), (columnIndexOrThrow22 == -1 || query.isNull(columnIndexOrThrow22)) ? null : query.getString(columnIndexOrThrow22), (columnIndexOrThrow23 == -1 || query.isNull(columnIndexOrThrow23)) ? null : query.getString(columnIndexOrThrow23), (columnIndexOrThrow24 == -1 || query.isNull(columnIndexOrThrow24)) ? null : query.getString(columnIndexOrThrow24), (columnIndexOrThrow25 == -1 || query.isNull(columnIndexOrThrow25)) ? null : query.getString(columnIndexOrThrow25), (columnIndexOrThrow26 == -1 || query.isNull(columnIndexOrThrow26)) ? null : query.getString(columnIndexOrThrow26))));
            }
            // A query with no rows gives an empty list, not null.
            return arrayList;
        } finally {
            // Because the close is in finally, a conversion that throws on any row still closes
            // the cursor.
            query.close();
        }
    }
}
