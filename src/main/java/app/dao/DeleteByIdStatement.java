package app.dao;

import o4.RoomDatabase;
import o4.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String b() {
        // One placeholder; callers bind the id at index 1 before executing.
        return "DELETE FROM CustomReminderEntity WHERE id = ?";
    }

    public DeleteByIdStatement(RoomDatabase db) {
        super(db);
    }
}
