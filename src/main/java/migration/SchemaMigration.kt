package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room's automatic schema step from version 15 to 16; the argument is the id under which R8 merged
 * the step classes. As with the other automatic steps, the schema of version 15 is not part of the
 * project, so the step runs no SQL of its own and Room's schema check decides.
 */
class SchemaMigration(val id: Int) : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}
