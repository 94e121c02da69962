/*
 * Room data access for CustomReminderEntity rows. Two statement adapters bind an entity's seven
 * fields into an INSERT OR REPLACE and an UPDATE OR ABORT, and DeleteByIdStatement removes one row
 * by id. The reading methods acquire a RoomSQLiteQuery and pass it, with a fresh
 * CancellationSignal and a callable that receives this dao, to z_2.r. The writing methods wrap
 * their work in a Callable passed to z_2.s. typeToString and stringToType translate
 * ReminderKindDto to and from the text stored in the testOption column.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.data.converter.ReadingTypeConverters;
import app.reminder.CustomReminderEntity;
import i2.z_2;
import o4.h_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReadingBatchDaoImpl implements ReadingBatchDao {
    public final ReadingTypeConverters converter = ReadingTypeConverters.INSTANCE;

    /**
     * Shared by every adapter and callable built here.
     */
    public final RoomDatabase database;

    public final h_2 insertOrReplaceAdapter;

    public final h_2 updateAdapter;

    public final DeleteByIdStatement deleteByIdAdapter;

    /**
     * All three statements are bound to the same database passed in here.
     */
    public ReadingBatchDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertOrReplaceAdapter = new h_2(__db, 1) {
            @Override
            public final String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. With id
                // 0 a new row is inserted; with id 7 row 7 is replaced.
                return "INSERT OR REPLACE INTO `CustomReminderEntity` (`id`,`isEnabled`,`testOption`,`time`,`repetition`,`defaultTitle`,`customTitle`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public final void d(final SupportSQLiteStatement statement, final Object o) {
                final CustomReminderEntity entity = (CustomReminderEntity) o;
                // The bind indexes follow the column list: 1 id, 2 isEnabled, 3 testOption, 4
                // time, 5 repetition, 6 defaultTitle, 7 customTitle.
                statement.bindLong(1, entity.id);
                // The boolean is stored as 1 or 0.
                final int _tmp = entity.isEnabled ? 1 : 0;
                statement.bindLong(2, _tmp);
                // Stored as the enum's name. A null testOption makes the switch in typeToString
                // throw NullPointerException.
                statement.bindString(3, typeToString(ReadingBatchDaoImpl.this, entity.testOption));
                // A null time binds SQL NULL; otherwise the time is stored as milliseconds.
                final Long _tmp_1 = ReadingTypeConverters.dateToMillis(entity.time);
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                // Repetition is stored as one joined string and has no null branch.
                statement.bindString(5, ReadingTypeConverters.joinList(entity.repetition));
                final String defaultTitle = entity.defaultTitle;
                // Both titles are nullable and bind NULL when absent.
                if (defaultTitle == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, defaultTitle);
                }
                final String customTitle = entity.customTitle;
                if (customTitle == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, customTitle);
                }
            }
        };
        this.updateAdapter = new h_2(__db, 0) {
            @Override
            public final String b() {
                // Every column is rewritten, including id. The WHERE clause uses the same
                // entity.id, so this adapter never moves a row to a new id.
                return "UPDATE OR ABORT `CustomReminderEntity` SET `id` = ?,`isEnabled` = ?,`testOption` = ?,`time` = ?,`repetition` = ?,`defaultTitle` = ?,`customTitle` = ? WHERE `id` = ?";
            }

            @Override
            public final void d(final SupportSQLiteStatement statement, final Object o) {
                final CustomReminderEntity entity = (CustomReminderEntity) o;
                // Indexes 1 to 7 bind exactly as in the insert adapter.
                statement.bindLong(1, entity.id);
                final int _tmp = entity.isEnabled ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindString(3, typeToString(ReadingBatchDaoImpl.this, entity.testOption));
                final Long _tmp_1 = ReadingTypeConverters.dateToMillis(entity.time);
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                statement.bindString(5, ReadingTypeConverters.joinList(entity.repetition));
                final String defaultTitle = entity.defaultTitle;
                if (defaultTitle == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, defaultTitle);
                }
                final String customTitle = entity.customTitle;
                if (customTitle == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, customTitle);
                }
                // The eighth placeholder is the WHERE id, taken from the entity itself.
                statement.bindLong(8, entity.id);
            }
        };
        this.deleteByIdAdapter = new DeleteByIdStatement(__db);
    }

    @Override
    public Object insert(final Continuation continuation) {
        // This is a SELECT of every reminder row with no arguments, handed to ScheduledTestsQuery
        // along with this dao.
        final String _sql = "SELECT * FROM CustomReminderEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // A new CancellationSignal is created for each call.
        return z_2.r(database, _cancellationSignal, new ScheduledTestsQuery(this, _statement), continuation);
    }

    @Override
    public Object deleteById(final int id, final Continuation continuation) {
        // Selects the one row whose id matches; the id is bound at placeholder 1 before the query
        // is handed to ReminderByIdQuery.
        final String _sql = "SELECT * FROM CustomReminderEntity WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return z_2.r(database, _cancellationSignal, new ReminderByIdQuery(this, _statement), continuation);
    }

    @Override
    public Object update(final CustomReminderEntity entity, final Continuation continuation) {
        return z_2.s(database, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // The transaction opens before the statement is obtained. The inner
                        // finally hands the statement to c() before the outer finally ends the
                        // transaction.
                        database.beginTransaction();
                        try {
                            final h_2 adapter = updateAdapter;
                            final SupportSQLiteStatement _stmt = adapter.a();
                            try {
                                adapter.d(_stmt, entity);
                                _stmt.executeUpdateDelete();
                            } finally {
                                adapter.c(_stmt);
                            }
                            // This is reached only if binding and executeUpdateDelete did not
                            // throw; otherwise endTransaction rolls the update back.
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    @Override
    public Object upsert(final CustomReminderEntity entity, final Continuation continuation) {
        // The write work is in InsertReminderCallable, which gets this dao and the entity.
        final InsertReminderCallable insertReminderCallable =
                new InsertReminderCallable(this, entity);

        return z_2.s(database,
                insertReminderCallable,
                continuation);
    }

    @Override
    public Object deleteByRowId(final int rowId, final Continuation continuation) {
        return z_2.s(database, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // The statement is obtained outside any transaction and the row id bound
                        // at placeholder 1, matching the single ? in DeleteByIdStatement.
                        final SupportSQLiteStatement _stmt = deleteByIdAdapter.a();
                        int _argIndex = 1;
                        _stmt.bindLong(_argIndex, rowId);
                        try {
                            // Success is marked only after the delete returns, so a failed delete
                            // is rolled back.
                            database.beginTransaction();
                            try {
                                _stmt.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            // The outer finally hands the statement to c() even if
                            // beginTransaction or endTransaction throws.
                            deleteByIdAdapter.c(_stmt);
                        }
                    }
                },
                continuation);
    }

    /**
     * Maps each ReminderKindDto to its constant name. stringToType is the inverse, so a stored
     * value round-trips, for example KETONE_BREATH to "KETONE_BREATH" and back.
     */
    public static String typeToString(final ReadingBatchDaoImpl dao,
                                      final CustomReminderEntity.ReminderKindDto value) {
        // A null value makes this switch throw NullPointerException before any case is tested.
        switch (value) {
            case GLUCOSE:
                return "GLUCOSE";
            case KETONE:
                return "KETONE";
            case GLUCOSE_AND_KETONE_FOR_GKI:
                return "GLUCOSE_AND_KETONE_FOR_GKI";
            case KETONE_BREATH:
                return "KETONE_BREATH";
            case KETONE_URINE:
                return "KETONE_URINE";
            default:
                // Reached only by an enum constant not listed above.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Matches the stored text exactly and is case-sensitive: "KETONE" maps, while "ketone" throws
     * IllegalArgumentException.
     */
    public static CustomReminderEntity.ReminderKindDto stringToType(final ReadingBatchDaoImpl dao,
                                                                    final String value) {
        // A null string makes the switch throw NullPointerException.
        switch (value) {
            case "GLUCOSE": {
                return CustomReminderEntity.ReminderKindDto.GLUCOSE;
            }
            case "KETONE": {
                return CustomReminderEntity.ReminderKindDto.KETONE;
            }
            case "GLUCOSE_AND_KETONE_FOR_GKI": {
                return CustomReminderEntity.ReminderKindDto.GLUCOSE_AND_KETONE_FOR_GKI;
            }
            case "KETONE_BREATH": {
                return CustomReminderEntity.ReminderKindDto.KETONE_BREATH;
            }
            case "KETONE_URINE": {
                return CustomReminderEntity.ReminderKindDto.KETONE_URINE;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }
}
