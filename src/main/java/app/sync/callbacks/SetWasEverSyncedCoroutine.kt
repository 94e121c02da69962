/*
 * Suspends while WasEverSyncedStateSetter, built from the model's user details repository and the
 * flag, runs on the IO dispatcher; the scope argument is ignored.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.repository.WasEverSyncedStateSetter

class SetWasEverSyncedCoroutine(
    private val model: SyncViewModel,
    private val wasSynced: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, WasEverSyncedStateSetter(model.userDetailsRepository, wasSynced))
    }
}
