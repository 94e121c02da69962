/*
 * Extension property whose getter returns a suspend block that loads the app and user settings.
 */
package app.main.state

import com.brarovan.mmh.feature.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import java.time.ZonedDateTime
import java.util.Date

val MainViewModel.fetchAppAndUserSettingsIfNeeded: suspend CoroutineScope.() -> Unit
    get() =
        {
            if (sessionManager.hasAccessToken()) {
                // Only this call and the region fetch are wrapped in runCatching; a throw from the
                // user fetches, the ranges use case or the download skips the remaining steps,
                // including the lastSyncDate update.
                runCatching { oAuthScopesRepository.fetchAuthScopes() }
                userDetailsRepository.fetchUserAndPerformNecessaryChecks()
                userDetailsRepository.fetchUserDetails()
            }
            val isCloudSyncEnabled = sessionManager.hasAccessToken()
            fetchRangesUseCase(isCloudSyncEnabled)
            runCatching { regionsRepository.fetchAllRegions() }
            val regions = regionsRepository.getAllRegions().ifEmpty { remoteConfig.defaultRegions() }
            val now = ZonedDateTime.now()
            brameDorRepository.downloadBrameDorIfNeeded(regions, now)
            lastSyncDate = Date()
        }
