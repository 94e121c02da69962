package app.dao

import device.DeviceEntity

interface ReadingQueryDao {

    suspend fun replaceAllReadings()

    /**
     * The return type is non-null, so a missing row cannot be reported as null.
     */
    suspend fun findReadingByLocalId(localId: String): DeviceEntity

    suspend fun deleteReadingByLocalIdAsync(localId: String)

    suspend fun deleteReadingByRemoteIdAsync(remoteId: String)

    suspend fun updateReadingBatch()

    suspend fun insertReadingWithSync(reading: DeviceEntity)

    fun getAllReadingsFlow(): xv.q0_2<*>
}
