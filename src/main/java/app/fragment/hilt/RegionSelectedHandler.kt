/*
 * Receives the region picked in the adapter and launches the region change in the settings view
 * model's scope, passing only the region code.
 */
package app.fragment.hilt

import androidx.lifecycle.viewModelScope
import app.readings.model.Region
import kotlinx.coroutines.launch

class RegionSelectedHandler(
    private val fragment: RegionBottomSheetFragment
) : (Region) -> Unit {

    override fun invoke(selectedRegion: Region) {
        val settingsViewModel = fragment.settingsViewModel
        // viewModelScope keeps the change running after the bottom sheet closes, but it is
        // cancelled when the view model is cleared.
        settingsViewModel.viewModelScope.launch {
            changeRegionCoroutine(settingsViewModel, selectedRegion.code)
        }
    }
}
