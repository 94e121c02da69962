/*
 * Supplies the parent class with SQL that deletes every row of DescriptionEntity, for the given
 * Room database.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteDescriptionsStatement extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM DescriptionEntity";
    }

    public DeleteDescriptionsStatement(RoomDatabase _database) {
        super(_database);
    }
}
