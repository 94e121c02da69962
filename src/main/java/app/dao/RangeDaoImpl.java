/*
 * Implements the range DAO over a Room database. RangeEntity, DescriptionEntity and
 * HyperLinkEntity rows are written through insert-or-replace adapters in blocking transactions.
 * Reads pass a query and a fresh cancellation signal to i2.z_2.r, and whole-table deletes run
 * through callables via i2.z_2.s. Enum columns are stored as fixed strings by the RangeEntity
 * adapter, with __Unit_stringToEnum as the reverse for units, so the two mappings must change
 * together. Key lookups and combined updates run inside Room's withTransaction.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.region.model.Unit;
import o4.h_2;
import range.Bound;
import range.DescriptionEntity;
import range.HyperLinkEntity;
import range.RangeEntity;
import range.ReadingType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RangeDaoImpl implements RangeDao {
    /**
     * Shared with the callables, which begin and end transactions on it directly.
     */
    public final RoomDatabase db;

    public final h_2 __insertAdapterOfRangeEntity;

    public final DescriptionInsertAdapter __descriptionInsertAdapter;

    public final HyperLinkInsertAdapter __hyperLinkInsertAdapter;

    /**
     * The delete statements are public so that callables such as DeleteAllRangesCallable can take
     * and return them.
     */
    public final DeleteRangesStatement __preparedStmtOfDeleteRanges;

    public final DeleteDescriptionsStatement __preparedStmtOfDeleteDescriptions;

    public final DeleteHyperLinksStatement __preparedStmtOfDeleteHyperLinks;

    /**
     * Every adapter and delete statement is built once here against the same database, so each DAO
     * call reuses them instead of rebuilding the SQL.
     */
    public RangeDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertAdapterOfRangeEntity = new h_2(__db, 1) {
            @Override
            public final String b() {
                return "INSERT OR REPLACE INTO `RangeEntity` (`id`,`readingType`,`readingUnit`,`name`,`type`,`min_value`,`min_isInclusive`,`max_value`,`max_isInclusive`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(SupportSQLiteStatement statement, Object o) {
                // A null value.id binds NULL. readingType, readingUnit, min and max are
                // dereferenced without checks, so they must be non-null or binding throws
                // NullPointerException.
                final RangeEntity value = (RangeEntity) o;
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                final ReadingType _tmp = value.readingType;
                final String _tmp_1;
                // The stored string depends on the enum's ordinal, not its name, so reordering
                // ReadingType's constants would change what is written. For example, ordinal 2 is
                // always written as "KETONE".
                switch (_tmp.ordinal()) {
                    case 0: _tmp_1 = "GKI"; break;
                    case 1: _tmp_1 = "DBR"; break;
                    case 2: _tmp_1 = "KETONE"; break;
                    case 3: _tmp_1 = "GLUCOSE"; break;
                    // An ordinal beyond 3, such as one from an added constant, stops the insert
                    // with IllegalArgumentException.
                    default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmp);
                }
                statement.bindString(2, _tmp_1);
                final Unit _tmp_2 = value.readingUnit;
                final String _tmp_3;
                // Units use the same ordinal-based mapping, with 21 cases from 0 ("MMOL") to 20
                // ("EMPTY"). These strings must match the ones accepted by __Unit_stringToEnum, or
                // that method will reject stored rows.
                switch (_tmp_2.ordinal()) {
                    case 0: _tmp_3 = "MMOL"; break;
                    case 1: _tmp_3 = "MGDL"; break;
                    case 2: _tmp_3 = "GDL"; break;
                    case 3: _tmp_3 = "PERCENT"; break;
                    case 4: _tmp_3 = "ACE"; break;
                    case 5: _tmp_3 = "PPM"; break;
                    case 6: _tmp_3 = "GRAM"; break;
                    case 7: _tmp_3 = "KCAL"; break;
                    case 8: _tmp_3 = "KG"; break;
                    case 9: _tmp_3 = "LBS"; break;
                    case 10: _tmp_3 = "CM"; break;
                    case 11: _tmp_3 = "INCH"; break;
                    case 12: _tmp_3 = "FOOT"; break;
                    case 13: _tmp_3 = "IU"; break;
                    case 14: _tmp_3 = "MCG"; break;
                    case 15: _tmp_3 = "MMHG"; break;
                    case 16: _tmp_3 = "BPM"; break;
                    case 17: _tmp_3 = "MS"; break;
                    case 18: _tmp_3 = "MG"; break;
                    case 19: _tmp_3 = "METER"; break;
                    case 20: _tmp_3 = "EMPTY"; break;
                    default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmp_2);
                }
                statement.bindString(3, _tmp_3);
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                if (value.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.type);
                }
                // Each bound is split into two columns: its value as a double and its inclusivity
                // as 1 or 0. For example, an inclusive minimum of 4.0 binds 4.0 at position 6 and
                // 1 at position 7.
                final Bound _tmpMin = value.min;
                statement.bindDouble(6, _tmpMin.value);
                final int _tmp_4 = _tmpMin.isInclusive ? 1 : 0;
                statement.bindLong(7, _tmp_4);
                final Bound _tmpMax = value.max;
                statement.bindDouble(8, _tmpMax.value);
                final int _tmp_5 = _tmpMax.isInclusive ? 1 : 0;
                statement.bindLong(9, _tmp_5);
            }
        };
        this.__descriptionInsertAdapter = new DescriptionInsertAdapter(__db, 1);
        this.__hyperLinkInsertAdapter = new HyperLinkInsertAdapter(__db, 1);
        this.__preparedStmtOfDeleteRanges = new DeleteRangesStatement(__db);
        this.__preparedStmtOfDeleteDescriptions = new DeleteDescriptionsStatement(__db);
        this.__preparedStmtOfDeleteHyperLinks = new DeleteHyperLinksStatement(__db);
    }

    @Override
    public void insertRows(final List<RangeEntity> rows) {
        // The adapter's e() runs inside a transaction that commits only if it returns normally. If
        // it throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole
        // batch, so no part of the list is kept.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __insertAdapterOfRangeEntity.e(rows);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertHeaders(final List<DescriptionEntity> headers) {
        // Same transaction pattern as insertRows, applied to DescriptionEntity rows.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __descriptionInsertAdapter.e(headers);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertFooters(final List<HyperLinkEntity> insertFooters) {
        // Same transaction pattern, applied to HyperLinkEntity rows.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __hyperLinkInsertAdapter.e(insertFooters);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Object getAllRanges(final Continuation $completion) {
        // The query takes no parameters, so it is acquired with zero bind arguments.
        // LoadRangesCallable receives the statement, and the result is whatever i2.z_2.r returns
        // for the continuation.
        final String _sql = "SELECT * FROM RangeEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return i2.z_2.r(db, _cancellationSignal,
                new LoadRangesCallable(this, _statement), $completion);
    }

    @Override
    public Object getContained(final String rangeId, final String language,
            final Continuation $completion) {
        // Two arguments are bound in placeholder order. A null rangeId or language binds NULL, and
        // because "= NULL" is never true in SQL, the query then matches no rows.
        final String _sql = "SELECT * FROM DescriptionEntity WHERE rangeId = ? AND language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (rangeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, rangeId);
        }
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return i2.z_2.r(db, _cancellationSignal,
                new LoadRangeLabelsCallable(this, _statement), $completion);
    }

    @Override
    public Object getOverlapping(final String rangeId, final String language,
            final Continuation $completion) {
        // Binds the same way as getContained, but queries HyperLinkEntity and reads rows through
        // LoadRangeLabelItemsCallable.
        final String _sql = "SELECT * FROM HyperLinkEntity WHERE rangeId = ? AND language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (rangeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, rangeId);
        }
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return i2.z_2.r(db, _cancellationSignal,
                new LoadRangeLabelItemsCallable(this, _statement), $completion);
    }

    @Override
    public Object getByKey(final String rangeId, final Continuation $completion) {
        // The lookup runs inside Room's withTransaction, so whatever RoomTransactionLambda reads
        // for rangeId sees a single consistent state of the tables.
        return RoomDatabaseKt.withTransaction(db, new RoomTransactionLambda(0, this, rangeId), $completion);
    }

    @Override
    public Object deleteAllHeaders(final Continuation $completion) {
        // Each delete-all method hands its callable to i2.z_2.s. The callable owns both the
        // transaction and the handling of the statement.
        return i2.z_2.s(db, new ClearTableCallable(this), $completion);
    }

    public Object deleteAllRanges(final Continuation $completion) {
        return i2.z_2.s(db, new DeleteAllRangesCallable(this), $completion);
    }

    @Override
    public Object deleteAllFooters(final Continuation $completion) {
        return i2.z_2.s(db, new ClearTagsCallable(this), $completion);
    }

    /**
     * Inverse of the unit mapping in the RangeEntity adapter; for example, "MGDL" gives Unit.MGDL.
     * Matching is exact and case-sensitive. An unknown string throws IllegalArgumentException, and
     * a null value throws NullPointerException from the string switch.
     */
    public static Unit __Unit_stringToEnum(final RangeDaoImpl dao, final String _value) {
        switch (_value) {
            case "MMOL": return Unit.MMOL;
            case "MGDL": return Unit.MGDL;
            case "GDL": return Unit.GDL;
            case "PERCENT": return Unit.PERCENT;
            case "ACE": return Unit.ACE;
            case "PPM": return Unit.PPM;
            case "GRAM": return Unit.GRAM;
            case "KCAL": return Unit.KCAL;
            case "KG": return Unit.KG;
            case "LBS": return Unit.LBS;
            case "CM": return Unit.CM;
            case "INCH": return Unit.INCH;
            case "FOOT": return Unit.FOOT;
            case "IU": return Unit.IU;
            case "MCG": return Unit.MCG;
            case "MMHG": return Unit.MMHG;
            case "BPM": return Unit.BPM;
            case "MS": return Unit.MS;
            case "MG": return Unit.MG;
            case "METER": return Unit.METER;
            case "EMPTY": return Unit.EMPTY;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    @Override
    public Object updateRanges(ArrayList rangeEntities, ArrayList descriptionEntity, ArrayList hypeLinkEntity,
            Continuation $completion) {
        // All three lists go to one RangeTransaction run through withTransaction, so its writes
        // either commit together or are all rolled back.
        return RoomDatabaseKt.withTransaction(db, new RangeTransaction(this, rangeEntities, descriptionEntity, hypeLinkEntity),
                $completion);
    }

}
