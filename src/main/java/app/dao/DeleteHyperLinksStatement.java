/*
 * Supplies the parent class with SQL that deletes every row of HyperLinkEntity, for the given Room
 * database.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteHyperLinksStatement extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM HyperLinkEntity";
    }

    public DeleteHyperLinksStatement(RoomDatabase _database) {
        super(_database);
    }
}
