package app.dao

import kotlinx.coroutines.flow.Flow
import source.ReadingSourceEntity

interface ReadingStore {

    suspend fun insertAll(readings: List<ReadingSourceEntity>)

    /**
     * Not suspending; collect the returned Flow to receive lists.
     */
    fun observeAll(): Flow<List<ReadingSourceEntity>>
}
