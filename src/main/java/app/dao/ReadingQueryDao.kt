/*
 * Declares suspending DeviceEntity access by local or remote identifier, batch replace and update
 * calls, and a Flow of DeviceEntity lists for observers.
 */
package app.dao

import device.DeviceEntity

interface ReadingQueryDao {

    suspend fun replaceAllReadings(): Int

    suspend fun findReadingByLocalId(localId: String): DeviceEntity?

    suspend fun deleteReadingByLocalIdAsync(localId: String): DeviceEntity?

    suspend fun deleteReadingByRemoteIdAsync(remoteId: String)

    suspend fun updateReadingBatch()

    suspend fun insertReadingWithSync(reading: DeviceEntity)

    fun getAllReadingsFlow(): kotlinx.coroutines.flow.Flow<List<DeviceEntity>>
}
