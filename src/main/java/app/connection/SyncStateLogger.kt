/*
 * Logs a sync state only when its class differs from the class of the state logged last.
 */
package app.connection

import app.bravemex.BraveMexManager
import app.connection.SynchronizationManager.SyncState

internal fun SynchronizationManager.logSyncState(state: SyncState) {
    // States are compared by class name, so SyncingState(3, 0.2) followed by SyncingState(5, 0.4)
    // logs only the first one.
    val newStateName = state::class.java.simpleName
    // On the first call this is null, so the first state is always logged.
    val oldStateName = lastLoggedState?.let { it::class.java.simpleName }
    val stateNameChanged = newStateName != oldStateName
    if (stateNameChanged) {
        // Objects are matched by equality and data-carrying states by type, and any other state is
        // logged as FailedAndDisconnected.
        val message = when {
            state == SyncState.IdleState -> "Idle"
            state == SyncState.ScanningState -> "Scanning"
            state == SyncState.ConnectedState -> "Connected"
            state is SyncState.FirstSyncConfirmationState -> "FirstSyncConfirmation"
            state == SyncState.FirstSyncCancelledState -> "FirstSyncCancelled"
            // A null syncDescription is logged as an empty string.
            state is SyncState.SyncingState -> "Syncing ${syncDescription ?: ""}"
            state is SyncState.SyncedState -> "Synced"
            state is SyncState.SyncFrozenState -> "SyncFrozen. timeoutSeconds = ${state.timeoutSeconds}"
            else -> "FailedAndDisconnected"
        }
        val logMessage = "SynchronizationManager meter sync state: $message"
        BraveMexManager.logDebug("SynchronizationManager", logMessage)
        // This value changes only when a message is logged.
        lastLoggedState = state
    }
}
