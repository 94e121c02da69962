package app.fragment.hilt

import app.readings.model.RatioType2
import app.repository.UserDetailsRepository
import com.brarovan.mmh.feature.settings.SettingsViewModel

suspend fun changeRatioTypeCoroutine(viewModel: SettingsViewModel, newType: RatioType2, pushChanges: Boolean) {

    val preferences = viewModel.userDetailsRepository.preferences
    // Cleared before the change starts, so the flag reads false unless the update path sets it
    // again.
    UserDetailsRepository.saveBoolean(preferences, "wasRatioTypeSuccessfullyUpdated", false)
    val isSessionActive = viewModel.sessionService.isSessionActive()
    viewModel.userDetailsRepository.changeRatioType(newType, pushChanges, isSessionActive)
    viewModel.dashboardRefreshManager.refresh()
    viewModel.analyticsTracker.track(
        "settings_ratio_changed",
        mapOf("new_ratio" to newType.name)
    )
}
