/*
 * Supplies the parent class with SQL that removes every RangeEntity row, for the given Room
 * database.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteRangesStatement extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM RangeEntity";
    }

    public DeleteRangesStatement(RoomDatabase _database) {
        super(_database);
    }
}
