package app.dao

import app.region.model.RegionEntity
import kotlinx.coroutines.flow.Flow

interface ReadingRepository {
    fun observeReadings(): Flow<List<RegionEntity>>
    suspend fun findReadings(
        userId: String,
    ): RegionEntity?

    suspend fun getReading(): List<RegionEntity>
    /**
     * Takes an ArrayList, so a plain List must be copied first.
     */
    suspend fun saveReadings(readings: ArrayList<RegionEntity>)
    suspend fun deleteReadings(id: String): RegionEntity?
}
