/*
 * Keeps readings and their GKI rows in a Room database. Writes go through one insert adapter and a
 * set of fixed statements, all built in the constructor. Reads run as Room queries whose rows are
 * mapped by callables that reach back into this DAO. Multi-step changes run through
 * withTransaction. Each suspending method hands Room its Continuation and returns Room's result,
 * so Kotlin callers see it as a suspend function. ReadingEntity.gkiId links a reading to its
 * GkiEntity row, and several statements keep that link in step. A reading's server id is stored in
 * the id column, while localId holds the app's own key.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.ReadingTypeConverters;
import app.gki.GkiWithReading;
import app.region.model.Reading2;
import app.region.model.ReadingSource;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.SampleType2;
import app.region.model.Unit;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import o4.b0_2;
import o4.h_2;

/**
 * Room's implementation of ReadingDao over ReadingEntity and GkiEntity. The query classes beside
 * it map the rows and reach back here for the shared statements and the enum converters; enums are
 * stored by name.
 */
public final class ReadingDao2 implements ReadingDao {
    // The columns of the GKI join, as the GKI query classes read them.
    private static final String GKI_COLUMNS = "SELECT GkiEntity.id as gki_id, GkiEntity.value as gki_value, GkiEntity.readingTime as gki_readingTime, GkiEntity.readingType as gki_readingType, GkiEntity.gkiType as gki_gkiType, GkiEntity.unit as gki_unit, ReadingEntity.* ";

    public final RoomDatabase database;
    /**
     * The static helpers here call ReadingTypeConverters directly, so this instance is for the
     * query classes that read it through the DAO.
     */
    public final ReadingTypeConverters converters = ReadingTypeConverters.INSTANCE;
    /**
     * Writes whole readings with the INSERT OR REPLACE text below, and each row is bound by
     * bindReading.
     */
    public final h_2 insertAdapter;
    /**
     * Each statement is built once in the constructor with fixed SQL and reused on every call;
     * update() runs the four private ones.
     */
    public final b0_2 hideStatement;
    public final b0_2 unhideStatement;
    public final b0_2 deleteByIdStatement;
    public final b0_2 deleteAllStatement;
    public final b0_2 deleteAllGkiStatement;
    public final b0_2 deleteGkiByIdStatement;
    public final b0_2 clearGkiIdStatement;
    private final b0_2 deleteHiddenBeforeStatement;
    private final b0_2 removeGkiForReadingStatement;
    private final b0_2 deleteUnlinkedStatement;
    private final b0_2 deleteHiddenStatement;

    /**
     * Builds the adapter and all statements up front, and nothing is run against the database
     * until a DAO method uses them.
     */
    public ReadingDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new h_2(database, 1) {
            @Override
            public String b() {
                // OR REPLACE means a row that clashes on a key or unique column replaces the
                // stored row instead of failing. The 24 placeholders match bindReading's indexes 1
                // to 24.
                return "INSERT OR REPLACE INTO `ReadingEntity` (`id`,`localId`,`deviceSerialNumber`,`meter`,`readingTime`,`readingTimeOriginal`,`createdAt`,`updatedAt`,`clientUpdatedAt`,`deletedAt`,`hiddenAt`,`readingType`,`sampleType`,`source`,`tags`,`notes`,`gkiId`,`rawDateTime`,`readingZoneId`,`originalOffset`,`converted_value`,`converted_unit`,`original_value`,`original_unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(SupportSQLiteStatement statement, Object entity) {
                // The cast holds only when the adapter is handed Reading2 objects, and any other
                // entity type throws ClassCastException.
                bindReading(statement, (Reading2) entity);
            }
        };
        // The three parameters are, in order, the hiddenAt time, the clientUpdatedAt time and the
        // localId.
        this.hideStatement = statement(database, "UPDATE ReadingEntity SET hiddenAt = ?, clientUpdatedAt = ? WHERE localId = ?");
        // Unhiding also stamps clientUpdatedAt. Its two parameters are that time and then the
        // localId.
        this.unhideStatement = statement(database, "UPDATE ReadingEntity SET hiddenAt = NULL, clientUpdatedAt = ? WHERE localId = ?");
        // This matches on id, which bindReading fills from the server id, so a reading that has no
        // server id cannot be deleted by this statement.
        this.deleteByIdStatement = statement(database, "DELETE FROM ReadingEntity WHERE id = ?");
        this.deleteAllStatement = statement(database, "DELETE FROM ReadingEntity");
        this.deleteAllGkiStatement = statement(database, "DELETE FROM GkiEntity");
        this.deleteGkiByIdStatement = statement(database, "DELETE FROM GkiEntity WHERE id = ?");
        // Cuts a reading's link to its GKI but leaves the GkiEntity row in place.
        this.clearGkiIdStatement = statement(database, "UPDATE ReadingEntity SET gkiId = NULL WHERE id = ?");
        // A NULL hiddenAt never compares as less than the bound time, so readings that are not
        // hidden are always kept.
        this.deleteHiddenBeforeStatement = statement(database, "DELETE FROM ReadingEntity WHERE hiddenAt < ?");
        // Removes the GKI that the reading with this server id points to. The reading's own gkiId
        // is left unchanged.
        this.removeGkiForReadingStatement = statement(database, "DELETE FROM GkiEntity WHERE id IN (SELECT gkiId FROM ReadingEntity WHERE id = ?)");
        // The IS NOT NULL filter is needed: if the subquery returned a NULL, NOT IN would be true
        // for no row and nothing would be deleted.
        this.deleteUnlinkedStatement = statement(database, "DELETE FROM GkiEntity WHERE id NOT IN (SELECT gkiId FROM ReadingEntity WHERE gkiId IS NOT NULL)");
        this.deleteHiddenStatement = statement(database, "DELETE FROM ReadingEntity WHERE hiddenAt IS NOT NULL");
    }

    /**
     * The holder's b() returns the fixed text, so every execution of this statement uses the same
     * SQL.
     */
    private static b0_2 statement(RoomDatabase database, String sql) {
        return new b0_2(database) {
            @Override
            public String b() {
                return sql;
            }
        };
    }

    // Binds the 24 columns in the order of the insert statement.
    private static void bindReading(SupportSQLiteStatement statement, Reading2 reading) {
        // Index 1 is the id column, filled from the server id, so a reading that has not been
        // synced stores NULL here.
        bindText(statement, 1, reading.getServerId());
        bindText(statement, 2, reading.getLocalId());
        bindText(statement, 3, reading.getSerialNumber());
        // Meter model and source may be null and then bind NULL. A stored name has to stay a valid
        // constant for the valueOf helpers below to read it back.
        bindText(statement, 4, reading.getMeterModel() == null ? null : reading.getMeterModel().name());
        // Each date goes through bindTime, which stores a null date as NULL.
        bindTime(statement, 5, reading.getReadingTime());
        bindTime(statement, 6, reading.getRawReadingTime());
        bindTime(statement, 7, reading.getCreatedAt());
        bindTime(statement, 8, reading.getUpdatedAt());
        bindTime(statement, 9, reading.getClientUpdatedAt());
        bindTime(statement, 10, reading.getDeletedAt());
        bindTime(statement, 11, reading.getHiddenAt());
        // Reading type, sample type, tags and the original value are bound without a null check,
        // so they must be set, or the call throws.
        statement.bindString(12, reading.getReadingType().name());
        statement.bindString(13, reading.getSampleType().name());
        bindText(statement, 14, reading.getSource() == null ? null : reading.getSource().name());
        // Tags are stored as one joined string and split again by splitStringList when read.
        statement.bindString(15, ReadingTypeConverters.joinList(reading.getTags()));
        bindText(statement, 16, reading.getNotes());
        bindText(statement, 17, reading.getGkiId());
        bindText(statement, 18, reading.getRawDateTime());
        bindText(statement, 19, reading.getReadingZoneId());
        bindText(statement, 20, reading.getOriginalOffset());
        // The converted value and its unit are written as a pair, and both are NULL when the
        // reading has no converted value.
        ReadingValue converted = reading.getConvertedValue();
        if (converted == null) {
            statement.bindNull(21);
            statement.bindNull(22);
        } else {
            statement.bindDouble(21, converted.value);
            statement.bindString(22, converted.unit.name());
        }
        statement.bindDouble(23, reading.getOriginalValue().value);
        statement.bindString(24, reading.getOriginalValue().unit.name());
    }

    /**
     * A null string becomes SQL NULL, because bindString does not accept null.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }

    private static void bindTime(SupportSQLiteStatement statement, int index, Date value) {
        // A null result from dateToMillis becomes SQL NULL; any other value is stored as a long.
        Long millis = ReadingTypeConverters.dateToMillis(value);
        if (millis == null) statement.bindNull(index); else statement.bindLong(index, millis);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a constant and
     * NullPointerException for null, and the helpers below behave the same way.
     */
    public static Unit toUnit(String value) {
        return Unit.valueOf(value);
    }

    public static ReadingType2 toMeasurementType(String value) {
        return ReadingType2.valueOf(value);
    }

    public static SampleType2 toSampleType(String value) {
        return SampleType2.valueOf(value);
    }

    public static ReadingSource toReadingSource(String value) {
        return ReadingSource.valueOf(value);
    }

    public static Reading2.GenerationType toGenerationType(ReadingDao2 dao, String value) {
        return Reading2.GenerationType.valueOf(value);
    }

    /**
     * Maps the current row of a raw query by column name; a column the query left out reads as
     * NULL.
     */
    public static Reading2 readingFromCursor(ReadingDao2 dao, Cursor cursor) {
        // Both converted columns are read first. If either one is set, a converted value is built,
        // and if both are NULL it stays null.
        String convertedValue = text(cursor, "converted_value");
        String convertedUnit = text(cursor, "converted_unit");
        // The arguments follow Reading2's constructor order, which is not the insert's column
        // order: the two values come before readingType here, while the insert puts them last.
        return new Reading2(
                text(cursor, "id"),
                text(cursor, "localId"),
                text(cursor, "deviceSerialNumber"),
                ReadingTypeConverters.parseUnit(text(cursor, "meter")),
                ReadingTypeConverters.millisToDate(time(cursor, "readingTime")),
                ReadingTypeConverters.millisToDate(time(cursor, "readingTimeOriginal")),
                ReadingTypeConverters.millisToDate(time(cursor, "createdAt")),
                ReadingTypeConverters.millisToDate(time(cursor, "updatedAt")),
                ReadingTypeConverters.millisToDate(time(cursor, "clientUpdatedAt")),
                ReadingTypeConverters.millisToDate(time(cursor, "deletedAt")),
                ReadingTypeConverters.millisToDate(time(cursor, "hiddenAt")),
                convertedValue == null && convertedUnit == null ? null
                        : new ReadingValue(cursor.getDouble(q4.a_2.a(cursor, "converted_value")), toUnit(convertedUnit)),
                new ReadingValue(cursor.getDouble(q4.a_2.a(cursor, "original_value")), toUnit(text(cursor, "original_unit"))),
                toMeasurementType(text(cursor, "readingType")),
                toSampleType(text(cursor, "sampleType")),
                text(cursor, "source") == null ? null : toReadingSource(text(cursor, "source")),
                ReadingTypeConverters.splitStringList(text(cursor, "tags")),
                text(cursor, "notes"),
                text(cursor, "gkiId"),
                text(cursor, "rawDateTime"),
                text(cursor, "readingZoneId"),
                text(cursor, "originalOffset"));
    }

    private static String text(Cursor cursor, String column) {
        // A column the query did not select gives index -1, and that reads as null just like a
        // NULL cell.
        int index = q4.a_2.a(cursor, column);
        return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long time(Cursor cursor, String column) {
        // Dates are read back with getLong, the form in which bindTime stored them.
        int index = q4.a_2.a(cursor, column);
        return index == -1 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    // Runs one of this DAO's own statements with its arguments bound in order.
    private Object update(b0_2 sharedStatement, Object[] args, Continuation continuation) {
        // Passing true runs the block on Room's transaction dispatcher. The explicit begin and end
        // below nest inside that.
        return CoroutinesRoom.execute(database, true, () -> {
            SupportSQLiteStatement statement = sharedStatement.a();
            // Argument i is bound to placeholder i + 1 because SQLite counts from 1. A Date is
            // bound as getTime() milliseconds, and any other non-null argument must be a String,
            // or the cast throws.
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) statement.bindNull(i + 1);
                else if (arg instanceof Date) statement.bindLong(i + 1, ((Date) arg).getTime());
                else statement.bindString(i + 1, (String) arg);
            }
            // The outer finally passes the statement to c only after the transaction has ended,
            // and it does so even when the update throws.
            try {
                database.beginTransaction();
                try {
                    // The changed-row count is dropped, so callers get Unit whether zero rows or
                    // many matched.
                    statement.executeUpdateDelete();
                    // Without setTransactionSuccessful, endTransaction would roll the change back.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                sharedStatement.c(statement);
            }
        }, continuation);
    }

    private Object query(Callable callable, Continuation continuation) {
        // Reads run outside a transaction, with a fresh CancellationSignal each time, so
        // cancelling the coroutine can stop the running query.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), callable, continuation);
    }

    private static RoomSQLiteQuery dates(String sql, Date start, Date end) {
        // Start and end are bound as getTime() milliseconds. BETWEEN includes both ends, so with
        // start 1000 and end 2000, readings at 1000 and at 2000 both match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        statement.bindLong(1, start.getTime());
        statement.bindLong(2, end.getTime());
        return statement;
    }

    private static RoomSQLiteQuery byText(String sql, String value) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null value binds NULL, and "column = NULL" is never true in SQL, so a null key finds
        // no row.
        if (value == null) statement.bindNull(1); else statement.bindString(1, value);
        return statement;
    }

    @Override
    public Object insertReading(Reading2 reading, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new GkiDeleteCallable(this, reading), continuation);
    }

    @Override
    public Object insertReadings(List<Reading2> readings, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The whole list is written in one transaction, so a failure partway through leaves
            // none of it stored.
            database.beginTransaction();
            try {
                insertAdapter.e(readings);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    /**
     * Whether any reading was entered by hand, that is, has no meter as its origin.
     */
    @Override
    public Object insertReadingsBatch(Continuation continuation) {
        // A row whose source is NULL does not satisfy source = ?, so it is not counted. EXISTS
        // yields 0 or 1, which the query class reads as a boolean.
        return query(new FirstBooleanQuery(this, byText("SELECT EXISTS(SELECT * FROM ReadingEntity WHERE source = ?)", ReadingSource.USER_ENTERED.name())), continuation);
    }

    @Override
    public void insertReadingSync(Reading2 reading) {
        // Refuses to run inside a suspending transaction, because this blocking path opens a
        // transaction of its own.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.f(reading);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flow getReadingsFlow() {
        // Only ReadingEntity is observed, so changes to GkiEntity do not cause a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"ReadingEntity"},
                new RawQueryCallable(this, new SimpleSQLiteQuery("SELECT * FROM ReadingEntity")));
    }

    /**
     * Runs both queries again whenever either table changes and merges them as getAllReadingsOnce
     * does.
     */
    @Override
    public Flow<?> getReadingsFlowMatching(SupportSQLiteQuery rangeQuery, SupportSQLiteQuery kindsQuery) {
        RawQueryCallable readings = new RawQueryCallable(this, rangeQuery);
        ReadingsQuery gkis = new ReadingsQuery(this, kindsQuery);
        // The table list decides when Room runs the block again. The cast assumes that kindsQuery
        // returns rows the GKI query class maps.
        return CoroutinesRoom.createFlow(database, false, new String[]{"ReadingEntity", "GkiEntity"},
                () -> combineReadings(readings.call(), (List<GkiWithReading>) gkis.call()));
    }

    @Override
    public Object deleteReadingsByLocalIds(List<String> localIds, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new ReadingDeleteTask(this, localIds), continuation);
    }

    @Override
    public Object getReadingsByQueryOnce(SupportSQLiteQuery query, Continuation continuation) {
        return query(new RawQueryCallable(this, query), continuation);
    }

    @Override
    public Object rawQueryReadings(SupportSQLiteQuery query, Continuation continuation) {
        return query(new ReadingsQuery(this, query), continuation);
    }

    @Override
    public Object getPendingReadings(Continuation continuation) {
        // Rows with a NULL id have no server id yet.
        return query(new ReadingListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM ReadingEntity WHERE id IS NULL", 0)), continuation);
    }

    @Override
    public Object getReadingsBetweenDates(Date start, Date end, Continuation continuation) {
        return query(new ReadingListQueryAlt(this, dates("SELECT * FROM ReadingEntity WHERE readingTime BETWEEN ? AND ?", start, end)), continuation);
    }

    @Override
    public Object getHiddenReadingsBetweenDates(Date start, Date end, Continuation continuation) {
        // Both conditions must hold, so a hidden reading outside the range and a visible reading
        // inside it are both left out.
        return query(new ReadingListQueryCopy(this, dates("SELECT * FROM ReadingEntity WHERE hiddenAt IS NOT NULL AND readingTime BETWEEN ? AND ?", start, end)), continuation);
    }

    @Override
    public Object getDeletedReadings(Continuation continuation) {
        return query(new LoadReadingsCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM ReadingEntity WHERE deletedAt IS NOT NULL", 0)), continuation);
    }

    @Override
    public Object getHiddenReadings(Continuation continuation) {
        return query(new LoadReadingsWithTagsCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM ReadingEntity WHERE hiddenAt IS NOT NULL", 0)), continuation);
    }

    @Override
    public Object getSyncedReadings(Continuation continuation) {
        // The complement of getPendingReadings: only rows that carry a server id.
        return query(new ReadingListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM ReadingEntity WHERE id IS NOT NULL", 0)), continuation);
    }

    @Override
    public Object getReadingByRemoteId(String remoteId, Continuation continuation) {
        return query(new ReadingLoader(this, byText("SELECT * FROM ReadingEntity WHERE id = ?", remoteId)), continuation);
    }

    @Override
    public Object getReadingWithDetails(Continuation continuation) {
        // The LEFT JOIN keeps readings that have no GKI, and their gki_ columns come back NULL.
        // The aliases keep GKI columns apart from ReadingEntity columns of the same name, such as
        // id and readingTime.
        return query(new ReadingListQuery2(this, RoomSQLiteQuery.acquire(GKI_COLUMNS + "FROM ReadingEntity LEFT JOIN GkiEntity ON ReadingEntity.gkiId = GkiEntity.id", 0)), continuation);
    }

    @Override
    public Object getGkiList(String readingId, Continuation continuation) {
        // This is an inner join, so a reading without a GKI, or an id that matches nothing, gives
        // an empty list.
        return query(new ReadingListQuery2(this, byText(GKI_COLUMNS + "FROM GkiEntity JOIN ReadingEntity ON ReadingEntity.gkiId = GkiEntity.id WHERE ReadingEntity.id = ?", readingId)), continuation);
    }

    @Override
    public Object deleteHiddenReadingsBefore(Date date, Continuation continuation) {
        // update() binds the date as getTime() milliseconds, which is compared against hiddenAt.
        return update(deleteHiddenBeforeStatement, new Object[]{date}, continuation);
    }

    @Override
    public Object deleteAllReadings(Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new ClearRegionsCallable(this), continuation);
    }

    @Override
    public Object deleteAllGkis(Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new ClearRangesCallable(this), continuation);
    }

    @Override
    public Object removeReadingAfterGki(String remoteId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteRegionByServiceCallable(this, remoteId), continuation);
    }

    @Override
    public Object deleteReadingByRemoteId(String remoteId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteByIdCallable(this, remoteId), continuation);
    }

    @Override
    public Object deleteGkiByRemoteId(String remoteId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteRegionByCodeCallable(this, remoteId), continuation);
    }

    @Override
    public Object removeGkiForReading(String readingId, Continuation continuation) {
        // The reading keeps its gkiId after this, so that id names a row that no longer exists
        // until clearGkiIdStatement runs.
        return update(removeGkiForReadingStatement, new Object[]{readingId}, continuation);
    }

    @Override
    public Object deleteUnlinked(Continuation continuation) {
        // Takes no arguments and removes every GKI row that no reading's gkiId refers to.
        return update(deleteUnlinkedStatement, new Object[0], continuation);
    }

    @Override
    public Object deleteHiddenReadings(Continuation continuation) {
        // Removes every hidden reading, however long ago it was hidden, unlike
        // deleteHiddenReadingsBefore, which takes a cutoff.
        return update(deleteHiddenStatement, new Object[0], continuation);
    }

    @Override
    public Object markReadingAsHiddenAt(String localIdentifier, Date date, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateTimestampCallable(this, date, localIdentifier), continuation);
    }

    @Override
    public Object unmarkReadingAsHiddenAt(String localIdentifier, Date date, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateTimestampCallable2(this, date, localIdentifier), continuation);
    }

    // The default methods below run in one transaction each.

    @Override
    public Object deleteReadingByRemoteIdAndRemoveGkiIfExists(String remoteId, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, new KeyOnlyFunction(this, remoteId), continuation);
    }

    @Override
    public Object markReadingAsHidden(String remoteIdentifier, String localIdentifier, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, new KeyFunction(this, remoteIdentifier, localIdentifier), continuation);
    }

    @Override
    public Object deleteReadingByLocalIdAndRemoveGkiIfProvided(String localIdentifier, String remoteIdentifier, Continuation continuation) {
        // The same function class serves unmarkReadingAsHidden below, and the two are told apart
        // only by the final argument, 0 here and 1 there.
        return RoomDatabaseKt.withTransaction(database, new SwitchFunction(this, localIdentifier, remoteIdentifier, 0), continuation);
    }

    @Override
    public Object unmarkReadingAsHidden(String localIdentifier, String remoteIdentifier, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, new SwitchFunction(this, localIdentifier, remoteIdentifier, 1), continuation);
    }

    @Override
    public Object removeGki(String remoteId, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, new RoomTransactionLambda(1, this, remoteId), continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, new TransactionBlock(this), continuation);
    }

    @Override
    public Object replaceReadings(List<Reading2> readings, Continuation<? super kotlin.Unit> continuation) {
        // Room notifies observing flows such as getReadingsFlow after the transaction commits, not
        // after each step inside it.
        return RoomDatabaseKt.withTransaction(database, new InsertGkisBlock(this, readings), continuation);
    }
}
