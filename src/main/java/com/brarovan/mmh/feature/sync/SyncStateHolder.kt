package com.brarovan.mmh.feature.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide sync state that outlives any single view model. Its scope runs on the IO
 * dispatcher.
 */
object SyncStateHolder {
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Written by SyncViewModel.viewState on every mapped state.
     */
    var lastViewState: SyncViewModel.ViewState? = null

    val syncRunning = MutableStateFlow(false)
    /**
     * Read-only view of syncRunning for callers that must not change it.
     */
    val isSyncRunning = syncRunning.asStateFlow()

    /*
     * The same flag under the names the main screen reads: a manual sync is running.
     */
    val isSyncing get() = isSyncRunning
    val buttonsBlocked get() = isSyncRunning

    /**
     * Raised for a few seconds after the user cancelled a manual sync.
     */
    val manualSyncCancelled = MutableStateFlow(false)

}
