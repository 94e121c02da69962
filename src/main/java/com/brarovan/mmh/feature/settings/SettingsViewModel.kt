/*
 * Backs the settings screen. A state flow holds the current region code, and a derived flow turns
 * each code into the stored selected region or the provider's default. Glucose unit, ratio type
 * and region refresh are delegated to top-level coroutine helpers that receive this view model.
 * Logout logs an analytics event and then ends the session off the main thread.
 */
package com.brarovan.mmh.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.dashboard.DashboardRefreshManager
import app.fragment.hilt.RegionProvider
import app.fragment.hilt.changeGlucoseUnitCoroutine
import app.fragment.hilt.changeRatioTypeCoroutine
import app.fragment.hilt.fetchAllRegionsCoroutine
import app.bravemex.BraveMexManager
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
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
    val scopeRepository: RegionProvider,
    val userDetailsRepository: UserDetailsRepository,
    val authService: RegionsRepository,
    private val accountService: SelectedRegionsRepository,
    val sessionService: SessionManager,
    val analyticsTracker: AnalyticsTracker,
    @Suppress("UnusedPrivateProperty")
    val dataSyncManager: ReadingsRepository,
    @Suppress("UnusedPrivateProperty")
    val dashboardRefreshManager: DashboardRefreshManager,
    @Suppress("UnusedPrivateProperty")
    private val braveMexManager: BraveMexManager,
    private val authScopeFetcher: OAuthScopesRepository,
) : ViewModel() {

    /**
     * Starts at the provider's current region code and is public and mutable, so assigning a new
     * code makes every collector of userDetailsFlow look up the region again.
     */
    val accountSwitchFlow = MutableStateFlow(scopeRepository.regionCode)

    /**
     * Cold flow that runs once per collector: each emitted code is looked up as a selected region,
     * and a null result falls back to the provider's default region.
     */
    val userDetailsFlow = accountSwitchFlow.map {
        accountService.getSelectedRegion(it) ?: scopeRepository.getDefaultRegion()
    }

    val userDetails = userDetailsRepository.email

    /**
     * Returns Unit whether or not the fetch throws, so callers cannot tell success from failure.
     */
    suspend fun fetchAuthScopes() {
        // Failures are deliberately ignored
        runCatching { authScopeFetcher.fetchAuthScopes() }
    }

    // Builds a new shared flow on every access
    val units: StateFlow<GlucoseUnit>
        get() = userDetailsRepository.glucoseUnit.map {
            // A null stored unit means none has been chosen, so the region's default unit stands
            // in. Subscribers see MGDL until the first value arrives, and the upstream stays
            // active for 5000 ms after the last subscriber leaves.
            it ?: scopeRepository.getRegion().defaultGlucoseUnit
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            initialValue = GlucoseUnit.MGDL,
        )

    /**
     * Delegates to a top-level helper and passes this view model as its first argument.
     */
    suspend fun changeGlucoseUnit(unitType: GlucoseUnit) = changeGlucoseUnitCoroutine(this, unitType)

    suspend fun changeRatioType(ratioType: RatioType2, isManualChange: Boolean) =
        changeRatioTypeCoroutine(this, ratioType, isManualChange)

    /**
     * Brings the region list up to date; a failure leaves the stored regions as they are.
     */
    suspend fun refreshSettings() = fetchAllRegionsCoroutine(this)

    /**
     * The event is logged before the logout coroutine starts. The logout runs in viewModelScope on
     * the IO dispatcher, so clearing the view model first cancels it, and clearData is passed
     * through unchanged.
     */
    fun logout(clearData: Boolean) {
        analyticsTracker.logEventValue("user_logout_success", "user_logout_success")
        (viewModelScope + Dispatchers.IO).launch {
            sessionService.logout(clearData)
        }
    }
}
