/*
 * Declares suspending persistence operations for CustomReminderEntity records, keyed by id or by
 * rowId, with upsert returning a Long.
 */
package app.dao

import app.reminder.CustomReminderEntity

interface ReadingBatchDao {
    suspend fun insert(): List<CustomReminderEntity>

    suspend fun deleteById(id: Int): CustomReminderEntity?

    suspend fun update(reminder: CustomReminderEntity)

    suspend fun upsert(reminder: CustomReminderEntity): Long

    suspend fun deleteByRowId(rowId: Int)

}
