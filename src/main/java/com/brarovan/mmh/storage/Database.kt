/*
 * Declares the Room database: the getters for its DAOs and a clearAllTables that empties the
 * listed tables together.
 */
package com.brarovan.mmh.storage

import androidx.room.RoomDatabase
import app.dao.RangeDao
import app.dao.ReadingBatchDao
import app.dao.ReadingDao
import app.dao.ReadingDeleter
import app.dao.ReadingFlowProvider
import app.dao.ReadingInsertDao
import app.dao.ReadingQueryDao
import app.dao.ReadingRepository
import app.dao.ReadingStore

/**
 * The app's Room database, schema version 18. Database_Impl creates and checks the tables and
 * hands out the DAOs.
 */
abstract class Database : RoomDatabase() {
    abstract fun readingDao(): ReadingDao
    abstract fun readingStore(): ReadingStore
    abstract fun readingQueryDao(): ReadingQueryDao
    abstract fun readingRepository(): ReadingRepository
    abstract fun readingFlowProvider(): ReadingFlowProvider
    abstract fun readingDeleter(): ReadingDeleter
    abstract fun readingBatchDao(): ReadingBatchDao
    abstract fun rangeDao(): RangeDao
    abstract fun readingInsertDao(): ReadingInsertDao

    /**
     * assertNotMainThread makes this throw when called on the main thread. The deletes run in one
     * transaction, so if one fails no table is left half-cleared.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        runInTransaction {
            // Only these tables are emptied, and a table missing from this list keeps its rows.
            // The names are fixed literals quoted with backticks.
            for (table in listOf(
                "ReadingEntity", "ReadingSourceEntity", "DeviceEntity", "GkiEntity", "RegionEntity",
                "CustomReminderEntity", "RangeEntity", "DescriptionEntity", "HyperLinkEntity",
                "BrameDorEntity",
            )) {
                db.execSQL("DELETE FROM `$table`")
            }
        }
    }

    // Held by the migrations to versions 12, 14 and 15.
    class ReadingSourceLock
    class LocalIdLock
    class GkiIdLock
}
