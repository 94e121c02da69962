/*
 * Supplies the SQL that deletes one CustomReminderEntity row, with the id bound at its single
 * placeholder.
 */
package app.dao;

import androidx.room.RoomDatabase;
import o4.b0_2;

public final class DeleteByIdStatement extends b0_2 {
    @Override
    public final String b() {
        return "DELETE FROM CustomReminderEntity WHERE id = ?";
    }

    public DeleteByIdStatement(RoomDatabase db) {
        super(db);
    }
}
