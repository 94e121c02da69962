/*
 * Supplies the SQL that deletes every BrameDorEntity row whose serialNumber equals the one bound
 * argument.
 */
package app.dao;

import androidx.room.RoomDatabase;

public final class DeleteBySerialStatement extends o4.b0_2 {

    public DeleteBySerialStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "DELETE FROM BrameDorEntity WHERE serialNumber = ?";
        return _query;
    }
}
