/*
 * Asks the auth service to fetch every region and catches any Throwable, so callers never see a
 * failure.
 */
package app.fragment.hilt

import com.brarovan.mmh.feature.settings.SettingsViewModel

suspend fun fetchAllRegionsCoroutine(viewModel: SettingsViewModel) {
    try {
        viewModel.authService.fetchAllRegions()
    } catch (ex: Throwable) {
        // Failures are ignored
    }
}
