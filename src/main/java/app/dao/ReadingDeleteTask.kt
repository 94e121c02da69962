/*
 * Deletes the ReadingEntity rows whose localId appears in the given list, as one parameterized
 * statement run inside a transaction when called. The statement gets one placeholder per id, and
 * the ids are bound in list order.
 */
package app.dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class ReadingDeleteTask(
    private val database: ReadingDao2,
    private val localIds: List<String>,
) : Callable<Unit> {

    override fun call() {
        val query = buildString {
            append("DELETE FROM ReadingEntity WHERE localId IN (")
            // For ids a, b, c this builds IN (?,?,?), with commas only between placeholders.
            localIds.forEachIndexed { i, _ ->
                append("?")
                if (i < localIds.size - 1) append(",")
            }
            append(")")
        }

        val db: RoomDatabase = database.database
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        val stmt: SupportSQLiteStatement = db.openHelper.writableDatabase.compileStatement(query)

        // SQLite bind positions start at 1, hence i + 1.
        localIds.forEachIndexed { i, id ->
            if (id == null) stmt.bindNull(i + 1) else stmt.bindString(i + 1, id)
        }

        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

}
