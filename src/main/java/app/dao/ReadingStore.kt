package app.dao

import kotlinx.coroutines.flow.Flow

interface ReadingStore {

    suspend fun insertAll(readings: List<ReadingEntity>)

    /**
     * Not suspending; collect the returned Flow to receive lists.
     */
    fun observeAll(): Flow<List<ReadingEntity>>
}
