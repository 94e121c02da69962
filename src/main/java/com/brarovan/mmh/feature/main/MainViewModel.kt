/*
 * Merges meter synchronization progress with a cloud sync this view model runs itself, and labels
 * where synced readings fall relative to a chosen date range. syncWithCloud writes cloud progress
 * into a private state flow. observeSyncState combines that flow with the meter's mapped state and
 * builds a new flow on each call. syncButtonsBlocked merges a local flag with a shared running
 * flag. describeSyncRange reads the device list held by syncResultCommunicator and turns its first
 * and last dates into a RangeLabel.
 */
package com.brarovan.mmh.feature.main

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardRefreshManager
import app.filters.DateRangeChipMapper
import app.fragment.hilt.RegionProvider
import app.bravemex.BraveMexManager
import app.main.state.MappedUiStateFlow
import app.main.state.SharedPreferencesHolder
import app.readings.model.FilterState
import app.repository.ReadingsRepository
import app.repository.RegionsRepository
import app.repository.BrameDorRepository
import app.repository.UserDetailsRepository
import app.sync.callbacks.DeviceListHolder
import app.connection.SynchronizationManager
import app.viewbinding.SessionManager
import auth2.OAuthScopesRepository
import com.brarovan.mmh.feature.sync.SyncStateHolder
import extensions.toUserFacingException
import extensions.toZonedDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import shopify.FetchRangesUseCase

class MainViewModel(
    val synchronizationManager: SynchronizationManager,
    private val readingRepository: ReadingsRepository,
    val sessionManager: SessionManager,
    val userDetailsRepository: UserDetailsRepository,
    val regionsRepository: RegionsRepository,
    val remoteConfig: RegionProvider,
    val appReviewPromptHandler: SharedPreferencesHolder,
    val brameDorRepository: BrameDorRepository,
    val dashboardRefreshManager: DashboardRefreshManager,
    private val braveMexManager: BraveMexManager,
    private val telephonyManager: TelephonyManager,
    private val connectivityManager: ConnectivityManager,
    val fetchRangesUseCase: FetchRangesUseCase,
    val oAuthScopesRepository: OAuthScopesRepository,
    private val syncResultCommunicator: DeviceListHolder,
    private val dateFormatter: DateRangeChipMapper

    ) : ViewModel() {

    var isSyncing = false
    var lastSyncDate: Date? = null

    /**
     * Holds only cloud-side progress. observeSyncState lets SyncingCloud, CloudSynced and Error from
     * here override the meter state, and every other value defers to the meter.
     */
    private val _syncState = MutableStateFlow<SyncState>(SyncState.Idle)
    /**
     * This flag being true, or SyncStateHolder.isSyncRunning being true, is enough to block the
     * sync buttons.
     */
    val syncInProgress = MutableStateFlow(false)
    val dashboardRefreshState = dashboardRefreshManager.refreshState

    /**
     * Keeps the upstream collection alive for five seconds after the last collector leaves, so a
     * quick resubscribe does not restart it, and reports false until the first combination
     * arrives.
     */
    val syncButtonsBlocked: StateFlow<Boolean> = combine(
        syncInProgress,
        SyncStateHolder.isSyncRunning
    ) { listening, blocked ->
        listening || blocked
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    /**
     * Observe sync + cloud sync state
     */
    fun observeSyncState(): StateFlow<SyncState> =
        combine(_syncState, MappedUiStateFlow(synchronizationManager.syncStateFlow, this)) { local, meter ->
            when (local) {
                is SyncState.SyncingCloud, is SyncState.CloudSynced, is SyncState.Error -> local
                else -> meter
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SyncState.Idle)

    /**
     * Describes where the synced readings lie relative to the selected range; no side effects.
     */
    fun describeSyncRange(selectedRange: FilterState.DateSelection): RangeLabel {
        // A missing device list and an empty one both end in NoLabel, so no date is ever formatted
        // without a reading.
        val devices = syncResultCommunicator.devices ?: return RangeLabel.NoLabel

        // Keeps the device list's order unchanged, with no sorting; the first and last picks below
        // depend on that order.
        val devicesWithDates = devices
            .map { it.date.toZonedDateTime() }

        if (devicesWithDates.isEmpty()) return RangeLabel.NoLabel

        // A reading counts as older when it falls before the range start and as newer when it falls
        // after the range end, so a reading inside the range sets neither.
        val from = selectedRange.start
        val to = selectedRange.end

        // Example: with a range from the 1st to the 31st of a month and readings on the 5th and on
        // the 20th of the previous month, hasOlder is true and hasNewer is false, so the result is
        // Older.
        val hasOlder = devicesWithDates.any { it.isBefore(from) }
        val hasNewer = devicesWithDates.any { it.isAfter(to) }

        return when {
            hasOlder && hasNewer -> {
                // The list's first element is labelled newer and its last older, exactly as the
                // device list orders them.
                val newer = devicesWithDates.first()
                val older = devicesWithDates.last()
                RangeLabel.NewerAndOlder(
                    from = formatDate(newer),
                    to = formatDate(older)
                )
            }

            hasOlder -> {
                RangeLabel.Older(
                    from = formatDate(devicesWithDates.first()),
                    to = formatDate(devicesWithDates.last()),
                    currentFilter = try {
                        // Any exception while labelling the preset leaves currentFilter null, so
                        // the Older label is still produced.
                        dateFormatter.getLabel(selectedRange.preset)
                    } catch (e: Exception) {
                        null
                    }
                )
            }

            hasNewer -> {
                RangeLabel.Newer(
                    from = formatDate(devicesWithDates.first()),
                    to = formatDate(devicesWithDates.last())
                )
            }

            else -> RangeLabel.NoLabel
        }
    }

    fun syncWithCloud(isUserTriggered: Boolean) {
        if (!sessionManager.hasAccessToken()) {
            // Without an access token, no network work is done, and the sync reports CloudSynced
            // with no message at once.
            viewModelScope.launch { _syncState.value = SyncState.CloudSynced(null) }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Setting SyncingCloud first makes observeSyncState show cloud progress over the
            // meter's state for the rest of the run.
            _syncState.value = SyncState.SyncingCloud(isUserTriggered)
            // Failures while re-saving the recent readings do not stop the sync.
            runCatching {
                val lastSynced = userDetailsRepository.lastSyncedDateFlow.value
                // Goes back 86,400,000 ms from the last sync time, so readings from the 24 hours
                // before it are saved again. For example, a last sync at 10:00 re-saves everything
                // since 10:00 on the previous day.
                val readingsToUpload = readingRepository.getReadingsSince(Date(lastSynced.time - (1000 * 60 * 60 * 24)))
                readingRepository.saveReadings(readingsToUpload)
            }
            try {
                // Reads lastSyncedDateFlow again rather than reusing the earlier value. The
                // download runs to completion before pending readings are uploaded.
                val downloadedCount = readingRepository.downloadReadings(userDetailsRepository.lastSyncedDateFlow.value)
                val uploadedCount = readingRepository.uploadPendingReadings()
                // The dashboard is refreshed only when at least one reading went up; a download
                // alone does not trigger it.
                if(uploadedCount > 0){
                    dashboardRefreshManager.onUploadedToCloud()
                }
                // Example: 3 downloaded and 0 uploaded gives "Readings downloaded", and 0 of both
                // gives "No readings synced".
                val message = when {
                    downloadedCount > 0 && uploadedCount > 0 -> "Readings uploaded and downloaded"
                    downloadedCount > 0 -> "Readings downloaded"
                    uploadedCount > 0 -> "Readings uploaded"
                    else -> "No readings synced"
                }
                _syncState.value = SyncState.CloudSynced(message)
                // Counted for the in-app review prompt; ReviewCallback resets it when Play is asked.
                appReviewPromptHandler.prefs.run {
                    // Reads the counter, defaulting to 0, adds one and writes it back with apply,
                    // which commits in the background.
                    edit().putInt(SYNCS_SINCE_REVIEW, getInt(SYNCS_SINCE_REVIEW, 0) + 1).apply()
                }

            } catch (e: Exception) {
                // Any exception from the download, the upload or the counter update ends the run
                // in Error, which observeSyncState shows in place of the meter's state.
                _syncState.value = SyncState.Error(e.toUserFacingException())
                braveMexManager.logException(e)
            }
        }
    }

    companion object {
        const val SYNCS_SINCE_REVIEW = "successfulSyncsSinceLastInAppReviewApiCall"

        /**
         * Uses the medium localized date style of the default locale, so only the date part of the
         * time is shown.
         */
        fun formatDate(time: ZonedDateTime): String =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(time)
    }

    /**
     * Only SyncingCloud, CloudSynced and Error come from this class; the other states reach the
     * screen through the meter's mapped flow.
     */
    sealed class SyncState {
        object Idle : SyncState()
        data class SyncingMeter(val progress: Double) : SyncState()
        data class SyncingCloud(val isUserTriggered: Boolean) : SyncState()
        data class MeterSynced(val statsForLogs: String) : SyncState()
        data class CloudSynced(val statsForLogs: String?) : SyncState()
        data class Error(val exception: Exception) : SyncState()
        object Done : SyncState()
    }

    sealed class RangeLabel {
        data class NewerAndOlder(val from: String, val to: String) : RangeLabel()
        data class Newer(val from: String, val to: String) : RangeLabel()
        /**
         * currentFilter holds the label of the selected preset, or null when that label could not
         * be built.
         */
        data class Older(val from: String, val to: String, val currentFilter: String?) : RangeLabel()
        object NoLabel : RangeLabel()
    }
}
