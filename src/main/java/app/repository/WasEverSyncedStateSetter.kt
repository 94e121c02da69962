package app.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Publish whether a sync ever happened and persist it to the preferences
 */
class WasEverSyncedStateSetter(
    private val repository: UserDetailsRepository,
    private val wasEverSynced: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = setWasEverSyncedState()

    suspend fun setWasEverSyncedState() {
        // Sets the in-memory value first, then persists the same flag under
        // "cloudSyncPopupStatus".
        repository.cloudSyncPopupStatus.value = wasEverSynced

        repository.sharedPreferences.edit().putBoolean("cloudSyncPopupStatus", wasEverSynced).apply()
    }

}
