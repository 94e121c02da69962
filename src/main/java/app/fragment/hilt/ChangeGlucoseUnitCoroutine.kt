/*
 * Saves a new glucose unit through the settings view model's repository, then refreshes the
 * dashboard and records an analytics event with the unit's name.
 */
package app.fragment.hilt

import app.readings.model.GlucoseUnit
import com.brarovan.mmh.feature.settings.SettingsViewModel

suspend fun changeGlucoseUnitCoroutine(viewModel: SettingsViewModel, unit: GlucoseUnit) {
    val isSessionActive = viewModel.sessionService.hasAccessToken()
    // The session flag read just above is passed along, so the repository learns whether an access
    // token exists.
    viewModel.userDetailsRepository.changeGlucoseUnit(unit, true, isSessionActive)
    viewModel.dashboardRefreshManager.refresh()
    viewModel.analyticsTracker.track(
        "settings_glucose_unit_changed",
        mapOf("new_unit" to unit.name)
    )
}
