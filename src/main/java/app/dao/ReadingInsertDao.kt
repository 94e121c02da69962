package app.dao

import app.gki.GkiEntity
import sync.DeviceSyncState

interface ReadingInsertDao {
    suspend fun insertEntities(entities: Array<DeviceSyncState>)

    suspend fun insertReadings()

    suspend fun deleteByRemoteId(remoteId: String)

    suspend fun updateLocalIdentifier(remoteId: String, localId: String)

    /**
     * This takes ArrayList rather than List, so callers must pass that concrete type.
     */
    suspend fun insertGkis(entities: ArrayList<GkiEntity>)

    suspend fun deleteGkiByRemoteId(remoteId: String)
}
