/*
 * Stores the chosen region code in shared preferences, publishes it on accountSwitchFlow and logs
 * an analytics event; apply writes in the background, so the flow can update before the write is
 * on disk.
 */
package app.fragment.hilt

import com.brarovan.mmh.feature.settings.SettingsViewModel

fun changeRegionCoroutine(viewModel: SettingsViewModel, newRegion: String) {
    // Save the selected region
    viewModel.scopeRepository.sharedPreferences
        .edit()
        .putString("region_code", newRegion)
        .apply()

    // Update the state
    viewModel.accountSwitchFlow.value = newRegion

    // Track analytics
    viewModel.analyticsTracker.track(
        "mmh_select_region",
        mapOf("selected_region" to newRegion)
    )
}
