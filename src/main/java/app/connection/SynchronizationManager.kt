package app.connection

import app.glucose.sync.ReadingSource
import com.brarovan.sdk.model.Record
import kotlinx.coroutines.flow.MutableStateFlow

interface SynchronizationManager {
    val state: MutableStateFlow<SyncState>

    class SerialNumberForSync(private val source: ReadingSource) {
        // Suspends until the source resumes the continuation, and a null serial number is passed
        // through unchanged.
        suspend operator fun invoke(): String? {
            return suspendCoroutine {
                source.getSerialNumber(it)
            }
        }
    }

    class SerialNumberForSyncWith(private val source: ReadingSource) {
        suspend operator fun invoke(): String? {
            return suspendCoroutine {
                source.getSerialNumber(it)
            }
        }
    }

    // Marks a connected or syncing state as failed when the work ends with an error
    class SyncErrorHandler(private val synchronizationManager: SynchronizationManager) :
        (Throwable?) -> Unit {
        override fun invoke(error: Throwable?) {
            with(synchronizationManager.state) {
                if (value is SyncState.ConnectedState || value is SyncState.SyncingState) {
                    // A null error leaves the state as it is, and states other than connected or
                    // syncing are never overwritten.
                    if (error != null) {
                        value = SyncState.FailedAndDisconnectedState(error)
                    }
                }
            }

        }
    }

    /**
     * Where a meter sync stands. SyncedState carries the records read in the run.
     */
    sealed class SyncState {
        object IdleState : SyncState()
        object ScanningState : SyncState()
        object ConnectedState : SyncState()
        object FirstSyncConfirmationState : SyncState()
        object FirstSyncCancelledState : SyncState()
        data class SyncingState(val syncedCount: Int, val progress: Double?) : SyncState()
        data class SyncedState(val records: List<Record>) : SyncState()
        data class SyncFrozenState(val timeoutSeconds: Int) : SyncState()
        data class FailedAndDisconnectedState(val error: Throwable) : SyncState()
    }
}
