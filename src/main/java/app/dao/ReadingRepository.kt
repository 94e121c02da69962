package app.dao

import kotlinx.coroutines.flow.Flow

interface ReadingRepository {
    fun observeReadings(): Flow<List<ReadingEntity>>
    suspend fun findReadings(
        userId: String,
    ): List<ReadingEntity>

    suspend fun getReading(): List<ReadingEntity>
    /**
     * Takes an ArrayList, so a plain List must be copied first.
     */
    suspend fun saveReadings(readings: ArrayList<ReadingEntity>)
    suspend fun deleteReadings(id: String)
}
