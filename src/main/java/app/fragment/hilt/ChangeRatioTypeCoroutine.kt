/*
 * Changes the ratio type through the repository, refreshes the dashboard and logs an analytics
 * event naming the new type.
 */
package app.fragment.hilt

import app.readings.model.RatioType2
import app.repository.UserDetailsRepository.Companion.saveBoolean
import com.brarovan.mmh.feature.settings.SettingsViewModel

suspend fun changeRatioTypeCoroutine(viewModel: SettingsViewModel, newType: RatioType2, pushChanges: Boolean) {

    val preferences = viewModel.userDetailsRepository.sharedPreferences
    // The success flag is cleared before the repository call, so a changeRatioType call that
    // throws leaves it false.
    preferences.saveBoolean("wasRatioTypeSuccessfullyUpdated", false)
    val isSessionActive = viewModel.sessionService.hasAccessToken()
    // pushChanges comes from the caller here, unlike the glucose unit change, which always passes
    // true.
    viewModel.userDetailsRepository.changeRatioType(newType, pushChanges, isSessionActive)
    viewModel.dashboardRefreshManager.refresh()
    viewModel.analyticsTracker.track(
        "settings_ratio_changed",
        mapOf("new_ratio" to newType.name)
    )
}
