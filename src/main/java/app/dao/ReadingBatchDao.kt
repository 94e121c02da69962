package app.dao

import reminder.CustomReminderEntity

interface ReadingBatchDao {
    suspend fun insert(reminder: CustomReminderEntity)

    suspend fun deleteById(id: Int)

    suspend fun update(reminder: CustomReminderEntity)

    suspend fun deleteAll()

    /**
     * This is distinct from deleteById because it keys on the row id, not the id.
     */
    suspend fun deleteByRowId(rowId: Int)

}
