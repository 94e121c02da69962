/*
 * Declares suspending DeviceSyncState operations for inserting, deleting and relinking local
 * identifiers, several of them keyed by a remote identifier.
 */
package app.dao

import app.bramedor.DeviceSyncState

interface ReadingInsertDao {
    /**
     * The vararg lets callers pass one entity, several, or a spread array.
     */
    suspend fun insertEntities(vararg entities: DeviceSyncState)

    suspend fun insertReadings(): List<DeviceSyncState>

    suspend fun deleteByRemoteId(remoteId: String): List<DeviceSyncState>

    suspend fun updateLocalIdentifier(remoteId: String, localId: String): DeviceSyncState?

    suspend fun insertGkis(entities: ArrayList<DeviceSyncState>)

    suspend fun deleteGkiByRemoteId(remoteId: String)
}
