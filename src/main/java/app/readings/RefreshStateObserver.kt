/*
 * Stops the swipe-to-refresh spinner once syncing settles. observe collects the main view model's
 * sync state flow, and the collector clears the refreshing flag on the Idle, Error or CloudSynced
 * states.
 */
package app.readings

import com.brarovan.mmh.feature.main.MainViewModel.SyncState
import com.brarovan.mmh.feature.readings.ReadingsFragment

class RefreshStateObserver(private val fragment: ReadingsFragment) {

    suspend fun observe() {
        fragment.mainViewModel.value.observeSyncState()
            .collect(RefreshStateCollector(fragment))
    }

    private class RefreshStateCollector(
        private val fragment: ReadingsFragment
    ) : kotlinx.coroutines.flow.FlowCollector<SyncState> {

        override suspend fun emit(value: SyncState) {
            // Every other state leaves the spinner as it is. This collector only turns refreshing
            // off and never turns it on.
            val shouldStopRefreshing = when (value) {
                is SyncState.Idle, is SyncState.Error, is SyncState.CloudSynced -> true
                else -> false
            }

            if (shouldStopRefreshing) {
                fragment.binding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
