package converter

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room's automatic schema steps between the versions given (7 to 10, 10 to 11, 12 to 13 and 16 to
 * 17). The schemas of those versions are not part of the project, so a step runs no SQL of its
 * own; Room's schema check after the migration accepts or rejects the result.
 */
class ConverterMigration1(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

typealias ConverterMigration2 = ConverterMigration1
typealias ConverterMigration3 = ConverterMigration1
typealias ConverterMigration4 = ConverterMigration1
