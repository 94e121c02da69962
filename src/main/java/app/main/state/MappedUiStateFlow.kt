/*
 * A cold Flow that turns each SynchronizationManager sync state into the matching MainViewModel
 * sync state. Collecting it collects upstream through a collector that maps each value and emits
 * it downstream in the same order. The main view model is used for one side effect: a frozen sync
 * clears its syncInProgress flag. Idle, scanning, failure and first-sync confirmation or
 * cancellation states all show as Idle.
 */
package app.main.state

import app.connection.SynchronizationManager
import app.readings.filterGlucose
import app.readings.filterKetone
import com.brarovan.mmh.feature.main.MainViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedUiStateFlow(
    private val upstream: Flow<SynchronizationManager.SyncState>,
    private val model: MainViewModel
) : Flow<MainViewModel.SyncState> {
    override suspend fun collect(collector: FlowCollector<MainViewModel.SyncState>) {
        // Each collection starts a fresh upstream collection with its own mapping collector, and
        // no state is shared between collectors.
        upstream.collect(MappedUiStateCollector(collector, model))
    }

    private class MappedUiStateCollector(
        private val downstream: FlowCollector<MainViewModel.SyncState>,
        private val model: MainViewModel
    ) : FlowCollector<SynchronizationManager.SyncState> {
        override suspend fun emit(value: SynchronizationManager.SyncState) {
            // The when has no else branch, so it must cover every SyncState subtype, and a new
            // subtype needs a branch here before this compiles.
            val mainViewModelSyncState = when (value) {
                SynchronizationManager.SyncState.IdleState,
                is SynchronizationManager.SyncState.FailedAndDisconnectedState,
                SynchronizationManager.SyncState.ScanningState -> MainViewModel.SyncState.Idle
                is SynchronizationManager.SyncState.SyncedState -> {
                    // The message depends only on whether any glucose or ketone records are
                    // present, not on how many there are.
                    val glucoseRecords = filterGlucose(value.records)
                    val ketoneRecords = filterKetone(value.records)
                    val hasGlucoseRecords = glucoseRecords.isNotEmpty()
                    val hasKetoneRecords = ketoneRecords.isNotEmpty()
                    val message = when {
                        hasGlucoseRecords && hasKetoneRecords -> "New glucose and ketones readings"
                        hasGlucoseRecords -> "New glucose readings"
                        hasKetoneRecords -> "New ketones readings"
                        else -> "No new readings"
                    }
                    MainViewModel.SyncState.MeterSynced(message)
                }
                is SynchronizationManager.SyncState.SyncingState -> {
                    // A missing progress value shows as 0.0 rather than holding back the state.
                    MainViewModel.SyncState.SyncingMeter(value.progress ?: 0.0)
                }
                SynchronizationManager.SyncState.ConnectedState -> {
                    MainViewModel.SyncState.Done
                }
                is SynchronizationManager.SyncState.FirstSyncConfirmationState,
                SynchronizationManager.SyncState.FirstSyncCancelledState -> {
                    MainViewModel.SyncState.Idle
                }

                is SynchronizationManager.SyncState.SyncFrozenState -> {
                    // The flag is cleared before the Idle state is emitted, so observers of the
                    // flag see it first.
                    model.syncInProgress.value = false
                    MainViewModel.SyncState.Idle
                }
            }
            downstream.emit(mainViewModelSyncState)
        }
    }
}
