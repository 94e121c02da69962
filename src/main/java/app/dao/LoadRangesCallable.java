/*
 * Maps each row of a range query to a RangeEntity with a reading type, a unit, two Bound limits, a
 * name and a colour string. The readingType text is matched against four enum names by hand, and
 * the readingUnit text is converted by RangeDaoImpl. Each numeric limit is paired with an
 * inclusiveness flag read from an integer column. The cursor and the query are freed on both the
 * normal and the exceptional exit.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.region.model.Unit;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import range.Bound;
import range.ReadingType;
import range.RangeEntity;

public final class LoadRangesCallable implements Callable {
    public final RangeDaoImpl database;
    public final RoomSQLiteQuery statement;

    public LoadRangesCallable(RangeDaoImpl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        boolean bool;
        ReadingType readingType;
        String string;
        int columnIndexOrThrow;
        int columnIndexOrThrow2;
        int columnIndexOrThrow3;
        Cursor cursor;
        String id;
        double double3;
        int i;
        Bound maxBound;
        String colorHex;
        RoomSQLiteQuery statement;

        RangeDaoImpl rangeDaoImpl = this.database;
        RoomDatabase roomDatabase = rangeDaoImpl.db;
        statement = this.statement;
        // The cursor comes from q4.b_2.b, and each column position comes from q4.a_2.b by the
        // column's name; all nine positions are resolved once, before the loop.
        cursor = q4.b_2.b(roomDatabase, statement);
        try {
            columnIndexOrThrow = q4.a_2.b(cursor, "id");
            columnIndexOrThrow2 = q4.a_2.b(cursor, "readingType");
            columnIndexOrThrow3 = q4.a_2.b(cursor, "readingUnit");
            int b = q4.a_2.b(cursor, "name");
            int b2 = q4.a_2.b(cursor, "type");
            int b3 = q4.a_2.b(cursor, "min_value");
            int b4 = q4.a_2.b(cursor, "min_isInclusive");
            int b5 = q4.a_2.b(cursor, "max_value");
            int b6 = q4.a_2.b(cursor, "max_isInclusive");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(columnIndexOrThrow)) {
                    id = null;
                } else {
                    id = cursor.getString(columnIndexOrThrow);
                }
                // readingType is read without an isNull check; getClass on the result throws
                // NullPointerException for a null value before the switch is reached.
                String string2 = cursor.getString(columnIndexOrThrow2);
                string2.getClass();
                // The text must match an enum name exactly, case included: "KETONE" gives
                // ReadingType.KETONE, while "ketone" or any other text throws
                // IllegalArgumentException naming the value.
                switch (string2) {
                    case "GKI":
                        readingType = ReadingType.GKI;
                        break;
                    case "DBR":
                        readingType = ReadingType.DBR;
                        break;
                    case "KETONE":
                        readingType = ReadingType.KETONE;
                        break;
                    case "GLUCOSE":
                        readingType = ReadingType.GLUCOSE;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string2));
                }
                String string3 = cursor.getString(columnIndexOrThrow3);
                // The readingUnit text also goes to the RangeDaoImpl converter without an isNull
                // check.
                Unit unit = RangeDaoImpl.__Unit_stringToEnum(rangeDaoImpl, string3);
                if (cursor.isNull(b)) {
                    string = null;
                } else {
                    string = cursor.getString(b);
                }
                // The type column is stored in colorHex and passed last to RangeEntity, after the
                // name.
                if (cursor.isNull(b2)) {
                    colorHex = null;
                } else {
                    colorHex = cursor.getString(b2);
                }
                // Any nonzero min_isInclusive makes the lower bound inclusive: 1 or 2 give true,
                // and 0 gives false.
                double3 = cursor.getDouble(b3);
                if (cursor.getInt(b4) != 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                boolean z = i != 0;
                Bound bound = new Bound(double3, z);
                // The upper limit follows the same rule: max_isInclusive 0 gives an exclusive
                // Bound, and any other integer gives an inclusive one.
                double d = cursor.getDouble(b5);
                if (cursor.getInt(b6) == 0) {
                    bool = false;
                } else {
                    bool = true;
                }
                maxBound = new Bound(d, bool);
                RangeEntity item = new RangeEntity(id, readingType, unit, bound, maxBound, string, colorHex);
                arrayList.add(item);
            }
            // Cleanup is written twice instead of in a finally block, here for the normal path and
            // in the catch for failures.
            cursor.close();
            statement.release();
            return arrayList;
        } catch (Throwable undeclared$) {
            cursor.close();
            statement.release();
            throw sneakyThrow(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
