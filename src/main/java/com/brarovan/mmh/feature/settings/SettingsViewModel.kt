package com.brarovan.mmh.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.dashboard.DashboardRefreshManager
import app.fragment.hilt.RegionProvider
import app.bravemex.BraveMexManager
import app.readings.model.GlucoseUnit
import app.repository.ReadingsRepository
import app.repository.RegionsRepository
import app.repository.SelectedRegionsRepository
import app.repository.UserDetailsRepository
import app.viewbinding.SessionManager
import auth2.OAuthScopesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class SettingsViewModel @Inject constructor(
    private val scopeRepository: RegionProvider,
    val userDetailsRepository: UserDetailsRepository,
    private val authService: RegionsRepository,
    private val accountService: SelectedRegionsRepository,
    private val sessionService: SessionManager,
    private val analyticsTracker: AnalyticsTracker,
    @Suppress("UnusedPrivateProperty")
    val dataSyncManager: ReadingsRepository,
    @Suppress("UnusedPrivateProperty")
    private val dashboardRefreshManager: DashboardRefreshManager,
    @Suppress("UnusedPrivateProperty")
    private val braveMexManager: BraveMexManager,
    private val authScopeFetcher: OAuthScopesRepository,
) : ViewModel() {

    /**
     * Seeded once from the region code held at construction; a later change to regionCode is seen
     * here only if it is emitted into this flow.
     */
    private val accountSwitchFlow = MutableStateFlow(scopeRepository.regionCode)

    private val userDetailsFlow = accountSwitchFlow.map {
        // A null selected region for the current code falls back to the default region.
        accountService.getSelectedRegion(it) ?: scopeRepository.getDefaultRegion()
    }

    val userDetails = userDetailsRepository.userDetails

    suspend fun fetchAuthScopes() {
        // Failures are deliberately ignored
        runCatching { authScopeFetcher.fetchAuthScopes() }
    }

    // Builds a new shared flow on every access
    val units: StateFlow<GlucoseUnit?>
        get() = userDetailsRepository.shouldAlwaysShowChatFabFlow.map {
            // A null stored unit means none was chosen, so the current region's default unit is
            // used.
            it ?: scopeRepository.getRegion().defaultGlucoseUnit
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            initialValue = GlucoseUnit.MGDL,
        )

    /**
     * The event is logged on the calling thread before logout starts; logout itself runs on IO and
     * is cancelled if the ViewModel is cleared first.
     */
    fun logout(clearData: Boolean) {
        analyticsTracker.logEventValue("user_logout_success", "user_logout_success")
        (viewModelScope + Dispatchers.IO).launch {
            sessionService.logout(clearData)
        }
    }
}
