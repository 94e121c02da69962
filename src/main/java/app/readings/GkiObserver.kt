/*
 * Feeds the user's ratio type setting into the readings list adapter. observe turns the repository
 * flow into a state flow in the settings view model scope. That flow starts from GKI and stays
 * shared for five seconds after its last collector leaves. Each value it emits sets the adapter's
 * ratio type and refreshes the adapter.
 */
package app.readings

import androidx.lifecycle.viewModelScope
import app.readings.model.RatioType2 as RatioType
import com.brarovan.mmh.feature.readings.ReadingsFragment
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class GkiObserver(private val fragment: ReadingsFragment) {

    suspend fun observe() {
        val settingsViewModel = fragment.settingsViewModel.value
        val gkiState = settingsViewModel.userDetailsRepository.ratioType
            .stateIn(
                settingsViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                RatioType.GKI
            )

        gkiState.collect(GkiCollector(fragment))
    }

    private class GkiCollector(
        private val fragment: ReadingsFragment
    ) : kotlinx.coroutines.flow.FlowCollector<RatioType> {

        override suspend fun emit(value: RatioType) {
            // Nothing happens while the fragment has no adapter, such as before ReadingsViewSetup
            // has stored one.
            fragment.listAdapter?.apply {
                ratioType = value
                refresh()
            }
        }
    }
}
