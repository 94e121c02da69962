package com.brarovan.mmh.feature.main

import app.main.state.DismissDialogAction
import app.main.state.DismissPromptAction
import app.main.state.performFastSync
import app.analytics.AnalyticsTracker as AnalyticsKeeper
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.chat2.BadgeState
import com.brarovan.mmh.common.ApplicationStateObserver
import com.brarovan.mmh.common.view.SyncIndicatingToolbar
import com.brarovan.mmh.feature.readings.ReadingsViewModel
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import com.brarovan.mmh.feature.sync.SyncStateHolder
import com.brarovan.mmh.network.common.exception.UnauthorizedException
import com.mymojohealth.app.R
import dialogs.DialogBuilder
import app.filters.NotDefaultFilterFlow
import app.filters.ViewModelFilterFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.sync.callbacks.SyncActivityLauncher
import app.hilt.EmptyCallback
import app.hilt.SessionExpiryManager
import java.net.UnknownHostException
import java.util.Date

/**
 * Binds the main screen's views and analytics to the view-model flows. It is invoked once from the
 * activity, and the call suspends until the lifecycle is destroyed.
 */
internal class ObserveDataCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Every collector below is cancelled when the activity drops below RESUMED and is
        // relaunched on the next resume, so each one re-collects from its flow's current value.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                activity.viewModel.observeSyncState().collect { state ->
                    val tracker: AnalyticsKeeper = activity.analyticsTracker
                    when (state) {
                        MainViewModel.SyncState.Done -> tracker.logEventValue("meter_sync_started_silent", "")
                        is MainViewModel.SyncState.SyncingCloud -> {
                            tracker.logEventMap("cloud_sync_started", mapOf("how_was_started" to "Within silent sync"))
                        }
                        is MainViewModel.SyncState.CloudSynced -> {
                            // No success event is logged when there are no stats.
                            state.statsForLogs?.let { stats ->
                                tracker.logEventMap("cloud_sync_success", mapOf("sync_result" to stats))
                            }
                        }
                        is MainViewModel.SyncState.MeterSynced -> tracker.logEventMap("meter_sync_stats", mapOf("sync_result" to state.statsForLogs))
                        is MainViewModel.SyncState.Error -> {
                            val throwable: Throwable = state.exception
                            val sessionExpiryManager: SessionExpiryManager = activity.sessionExpiryManager
                            val onCancelClicked: EmptyCallback = EmptyCallback
                            if (throwable is UnauthorizedException) {
                                sessionExpiryManager.forceExpiration(onCancelClicked, true)
                                val sessionRepository = sessionExpiryManager.sessionRepository
                                val receivedAt: Long = sessionRepository.getPreferences().getLong("token_received_at", 0L)
                                // Reports how long ago the expired token had been issued
                                if (receivedAt != 0L) {
                                    val elapsed: Long = Date().time - receivedAt
                                    val bucket: String? = when {
                                        // Buckets are in milliseconds: 1_728_000_000 is 20 days
                                        // (20 × 86_400_000), 5_184_000_000 is 60 days and
                                        // 15_552_000_000 is 180 days. Anything under 20 days, or a
                                        // negative value from clock changes, falls to null and is
                                        // not logged.
                                        elapsed in 1_728_000_000L..<5_184_000_000L -> {
                                            "20-59 days ago"
                                        }
                                        elapsed in 5_184_000_000L..<15_552_000_000L -> {
                                            "60-179 days ago"
                                        }
                                        elapsed in 15_552_000_000L..<Long.MAX_VALUE -> {
                                            "180+ days ago"
                                        }
                                        else -> {
                                            null
                                        }
                                    }
                                    bucket?.let {
                                        sessionExpiryManager.analyticsTracker.logEventMap("mmh_refresh_token", mapOf("when_expired" to it))
                                    }
                                }
                            }
                            // Unauthorized errors are handled only by the session dialog above.
                            // Every other error gets exactly one of the two dialogs below.
                            if (throwable !is UnauthorizedException) {
                                // A lookup failure gets a fixed message. All other errors put the
                                // throwable's message into the title.
                                if (throwable is UnknownHostException) {
                                    val customBuilder: DialogBuilder = DialogBuilder(activity)
                                    customBuilder.title(text = activity.getString(R.string.sync_account_error_dialog_title))
                                    customBuilder.message(R.string.sync_account_error_dialog_text_silent_sync)
                                    customBuilder.positiveButton(R.string.ok_button_text, click = DismissDialogAction(customBuilder))
                                    customBuilder.show()
                                } else {
                                    val customBuilder2: DialogBuilder = DialogBuilder(activity)
                                    customBuilder2.title(text = activity.getString(R.string.sync_error_dialog_title_pattern, throwable.message))
                                    customBuilder2.message(R.string.sync_error_dialog_message)
                                    customBuilder2.positiveButton(R.string.ok_button_text, click = DismissPromptAction(customBuilder2))
                                    customBuilder2.show()
                                }
                            }
                        }
                        else -> {}
                    }
                    // The spinner runs and the button stops taking taps only during meter sync or
                    // a cloud sync the user did not start. A user-triggered cloud sync leaves both
                    // untouched.
                    if ((state is MainViewModel.SyncState.SyncingCloud && !state.isUserTriggered) || state is MainViewModel.SyncState.SyncingMeter) {
                        activity.syncAnimation.value?.start()
                        activity.binding.syncButton.isClickable = false
                    } else {
                        activity.syncAnimation.value?.stop()
                        activity.binding.syncButton.isClickable = true
                    }
                    val syncToolbar: SyncIndicatingToolbar = activity.binding.syncToolbar
                    val syncState: SyncIndicatingToolbar.SyncState = when (state) {
                        MainViewModel.SyncState.Done -> SyncIndicatingToolbar.SyncState.Syncing
                        MainViewModel.SyncState.Idle,
                        is MainViewModel.SyncState.MeterSynced,
                        is MainViewModel.SyncState.CloudSynced -> SyncIndicatingToolbar.SyncState.Idle
                        is MainViewModel.SyncState.SyncingMeter -> SyncIndicatingToolbar.SyncState.SyncingMeter(state.progress)
                        is MainViewModel.SyncState.Error -> SyncIndicatingToolbar.SyncState.Idle
                        is MainViewModel.SyncState.SyncingCloud -> {
                            // Matches the check above, so a user-triggered cloud sync never shows
                            // the cloud-syncing toolbar state.
                            if (state.isUserTriggered) SyncIndicatingToolbar.SyncState.Idle else SyncIndicatingToolbar.SyncState.CloudSyncing
                        }
                    }
                    syncToolbar.state = syncState
                }
            }
            launch {
                activity.chartFiltersViewModel.value.unsupportedStateFlow.collect { isUnsupported ->
                    if (isUnsupported) {
                        activity.showInfoPrompt(R.string.sync_to_cloud_chart_prompt_info)
                    }
                }
            }
            launch {
                activity.applicationStateObserver.state.collect { state ->
                    if (state == ApplicationStateObserver.ApplicationState.FOREGROUND) {
                        val syncActivityLauncher: SyncActivityLauncher = activity.syncActivityLauncher
                        // Below API 31, Bluetooth scanning needs no runtime permission grant. On
                        // 31 and above, both permissions must be granted before a silent sync
                        // starts. The sync is also skipped if either sync flag reports one already
                        // running, or if the cloud popup status is false.
                        if ((Build.VERSION.SDK_INT < 31 ||
                            (syncActivityLauncher.bluetoothPermissionManager.isGranted() && syncActivityLauncher.locationPermissionManager.isGranted())) &&
                            !SyncStateHolder.isSyncRunning.value &&
                            !activity.viewModel.isSyncing &&
                            activity.viewModel.userDetailsRepository.cloudSyncPopupStatusFlow.value
                        ) {
                            val mainViewModel: MainViewModel = activity.viewModel
                            // Launched in the view model's scope on IO, so the sync is not
                            // cancelled when this lifecycle block is cancelled on pause.
                            mainViewModel.viewModelScope.launch(Dispatchers.IO) {
                                mainViewModel.performFastSync(activity)
                            }
                        }
                    }
                }
            }
            launch {
                val readingsFiltersViewModel: ReadingsFiltersViewModel = activity.readingsFiltersViewModel
                val isNotDefault = NotDefaultFilterFlow(readingsFiltersViewModel.filtersFlow)
                // The upstream stays active for 5 seconds after the last collector leaves, so a
                // brief pause and resume does not restart it. The button starts unselected until
                // the first value arrives.
                val stateIn: StateFlow<Boolean> = isNotDefault.stateIn(
                    readingsFiltersViewModel.viewModelScope,
                    SharingStarted.WhileSubscribed(5_000L),
                    false
                )
                stateIn.collect { notDefault ->
                    activity.binding.readingsFilterButton.setSelected(notDefault)
                }
            }
            launch {
                val chartFiltersViewModel: ChartFiltersViewModel = activity.chartFiltersViewModel.value
                val isNotDefault = ViewModelFilterFlow(chartFiltersViewModel.filtersFlow, chartFiltersViewModel)
                val stateIn: StateFlow<Boolean> = isNotDefault.stateIn(
                    chartFiltersViewModel.viewModelScope,
                    SharingStarted.WhileSubscribed(5_000L),
                    false
                )
                stateIn.collect { notDefault ->
                    activity.binding.chartFilterButton.setSelected(notDefault)
                }
            }
            launch {
                // Every RangeLength name needs a branch here. An unmatched name throws and ends
                // this collector.
                activity.readingsFiltersViewModel.filtersStateFlow.collect { filters ->
                    activity.binding.timeRangeLabel.setText(
                        activity.getString(
                            when (val rangeLength = filters.dateSelection.preset.name) {
                                "Weeks12" -> R.string.last_12_weeks_chip_text
                                "Months12" -> R.string.last_12_months_chip_text
                                "All" -> R.string.chip_all_text
                                "Days7" -> R.string.last_7_days_chip_text
                                "Today" -> R.string.chip_today_text
                                "Custom" -> R.string.custom
                                "Days28" -> R.string.last_28_days
                                else -> throw IllegalArgumentException("$rangeLength does not correlate to any item in TimeRange.RangeLength")
                            }
                        )
                    )
                    // first() throws on an empty set. The mapping relies on the enum's declaration
                    // order matching these four ids.
                    activity.binding.filterReadingGroup.check(
                        when (filters.type.first().ordinal) {
                            0 -> R.id.filterReadingTypeAll
                            1 -> R.id.filterReadingTypeGKI
                            2 -> R.id.filterReadingTypeGlucose
                            3 -> R.id.filterReadingTypeKetones
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
            }
            launch {
                activity.readingsViewModel.value.uiState.collect { uiState ->
                    activity.readingsUiState = uiState
                    // Any state other than Success resets both the count and the label to zero.
                    if (uiState is ReadingsViewModel.UiState.Success) {
                        activity.setDisplayableCount(uiState.displayableCount)
                        activity.updateReadingsLabel(uiState.readings.size)
                    } else {
                        activity.setDisplayableCount(0)
                        activity.updateReadingsLabel(0)
                    }
                }
            }
            launch {
                // Relies on the category enum's declaration order matching these three ids. Any
                // other ordinal throws.
                activity.suppliesViewModel.value.selectedCategoryFlow.collectLatest { category ->
                    activity.binding.filterTypeGroup.check(
                        when (category.ordinal) {
                            0 -> R.id.filterTypeStrips
                            1 -> R.id.filterTypeKits
                            2 -> R.id.filterTypeAccessories
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
            }
            launch {
                activity.userDetailsRepo.ratioType.collect { ratioType ->
                    activity.binding.ratioTypeText.setText(ratioType.name)
                }
            }
            launch {
                // Sync button is dimmed and disabled while syncing is blocked
                activity.viewModel.syncButtonsBlocked.collect { isBlocked ->
                    activity.binding.syncButton.isEnabled = !isBlocked
                    activity.binding.syncButton.alpha = if (isBlocked) 0.5f else 1.0f
                    // Runs on every unblocked emission, including the first one after each resume.
                    if (!isBlocked) {
                        activity.onLoadingFinished()
                    }
                }
            }
            launch {
                activity.viewModel.dashboardRefreshState.collect { isRefreshing ->
                    activity.binding.refreshDashboardBanner.visibility = if (isRefreshing) View.VISIBLE else View.GONE
                }
            }
            launch {
                // Emits only once both flows have produced a value. While chat is disabled the FAB
                // is hidden whatever the badge state.
                combine(
                    activity.chatViewModel.value.chatFabState,
                    activity.chatEnabledFlow
                ) { fabState, isEnabled ->
                    if (!isEnabled) BadgeState.Hidden else fabState
                }.collect { fabState ->
                    activity.binding.chatFab.visibility = if (fabState != BadgeState.Hidden) View.VISIBLE else View.GONE
                    // The counter is non-zero only for a badge that carries a number.
                    activity.binding.chatFab.counter = if (fabState is BadgeState.ShownWithBadge) fabState.number else 0
                }
            }
        }
    }
}
