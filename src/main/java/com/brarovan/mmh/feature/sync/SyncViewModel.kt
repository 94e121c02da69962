package com.brarovan.mmh.feature.sync

import android.app.Activity
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bravemex.BraveMexManager
import app.chat.util.ChatUtils
import app.dashboard.DashboardRefreshManager
import app.repository.DeviceRepository
import app.repository.ReadingsRepository
import app.repository.UserDetailsRepository
import app.sync.callbacks.DeviceListHolder
import app.sync.callbacks.SetWasEverSyncedCoroutine
import app.viewbinding.SessionManager
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import com.brarovan.mmh.connection.exception.SyncFreezeException
import com.brarovan.mmh.feature.sync.SyncConfirmationFragment.ReadingsFromMeter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.connection.SynchronizationManager
import com.brarovan.sdk.model.Record as MeterReading
import shopify.FetchRangesUseCase
import timber.log.Timber

/**
 * The manual sync: the meter sync that [meterManager] runs, then the cloud sync. [stateHolder]
 * has the steps that SyncActivity shows, [viewState] the meter progress that SyncMeterFragment
 * draws.
 */
@HiltViewModel
class SyncViewModel @Inject constructor(
    val meterManager: SynchronizationManager,
    val readingsRepository: ReadingsRepository,
    val userDetailsRepository: UserDetailsRepository,
    val storage: DeviceRepository,
    val workScheduler: DashboardRefreshManager,
    val braveMexManager: BraveMexManager,
    val fetchRangesUseCase: FetchRangesUseCase,
    val timeKeeper: DeviceListHolder,
) : ViewModel() {

    lateinit var sessionManager: SessionManager

    /**
     * The meter sync under the name the activity uses.
     */
    val connectionManager: SynchronizationManager get() = meterManager

    val resultState = MutableStateFlow<ViewState?>(null)

    /**
     * The cloud step, and a companion meter that could not be connected.
     */
    val state = MutableStateFlow<SyncState?>(null)
    val syncState: MutableStateFlow<SyncState?> get() = state

    val stateHolder = StateHolder()

    /**
     * What the user did on the screen before the sync.
     */
    val uiState = MutableSharedFlow<UiState>(extraBufferCapacity = 1)

    /**
     * How many glucose and ketone readings the last meter sync brought.
     */
    var readingsFromMeter: ReadingsFromMeter? = null

    /**
     * A failed sync has already set its state; the exception is only logged.
     */
    val errorHandler = CoroutineExceptionHandler { _, error -> Timber.e(error) }

    private var retryAttempted = false

    private var syncJob: Job? = null

    /**
     * Eager sharing starts collecting manager.state as soon as the view model exists. The state
     * starts as Idle.
     */
    val viewState: StateFlow<ViewState> = meterManager.state
        .map { mapState(it) }
        .onEach { SyncStateHolder.lastViewState = it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Idle)

    init {
        meterManager.state.onEach(::onMeterState).launchIn(viewModelScope)
        state.onEach(::onSyncState).launchIn(viewModelScope)
    }

    /**
     * Starts the meter sync; a meter that is not paired yet may be picked in the system chooser.
     */
    fun startSync(activity: Activity, isFullSync: Boolean) {
        SyncStateHolder.syncRunning.value = true
        syncJob = viewModelScope.launch(errorHandler) { meterManager.sync(activity, isFullSync) }
    }

    /**
     * Connects the meter picked in the companion-device chooser.
     */
    suspend fun connectCompanionDevice(device: BluetoothDevice) = connect(device)

    fun syncFirstMeterAndCloud() {
        viewModelScope.launch(errorHandler) { confirmFirstSyncWithConnectedMeter() }
    }

    /**
     * The meter's readings stay on it; the cloud sync still runs.
     */
    fun cancelFirstSyncAndCloud() {
        meterManager.connector.connectedDevice?.let { meterManager.connector.rememberDevice(it) }
        meterManager.patientId = null
        meterManager.state.value = SynchronizationManager.SyncState.FirstSyncCancelledState
    }

    suspend fun syncCloudData() = SyncCloudDataCoroutine(this).invoke()

    fun cancelSync() {
        syncJob?.cancel()
        meterManager.disconnect()
        onSyncError()
    }

    /**
     * A meter that was not found is only reported while the sync is still running.
     */
    fun shouldReportDeviceNotFound() = SyncStateHolder.isSyncRunning.value

    fun onSyncError() {
        SyncStateHolder.syncRunning.value = false
    }

    private fun onMeterState(meterState: SynchronizationManager.SyncState) {
        when (meterState) {
            SynchronizationManager.SyncState.IdleState -> Unit
            SynchronizationManager.SyncState.ScanningState,
            SynchronizationManager.SyncState.ConnectedState,
            is SynchronizationManager.SyncState.SyncingState -> stateHolder.emit(State.ShowMeter)
            SynchronizationManager.SyncState.FirstSyncConfirmationState ->
                stateHolder.emit(State.NewMeter(meterManager.patientId ?: ""))
            SynchronizationManager.SyncState.FirstSyncCancelledState -> {
                SyncStateHolder.syncRunning.value = false
                stateHolder.emit(State.SignInRequired)
            }
            is SynchronizationManager.SyncState.SyncedState -> {
                val readings = meterState.records
                readingsFromMeter = with(ChatUtils) {
                    ReadingsFromMeter(readings.filterGlucose().size, readings.filterKetone().size)
                }
                timeKeeper.devices = readings
                viewModelScope.launch(block = SetWasEverSyncedCoroutine(this, true))
                stateHolder.emit(
                    State.MeterSynced(
                        meterManager.currentMeterName.value ?: "",
                        syncType(),
                        readings,
                        meterState.count?.let(::countRange),
                    )
                )
                SyncStateHolder.syncRunning.value = false
                stateHolder.emit(State.SignInRequired)
            }
            is SynchronizationManager.SyncState.SyncFrozenState -> {
                onSyncError()
                stateHolder.emit(
                    State.SyncFailed(SyncFreezeException("Sync freeze. Timeout ${meterState.timeoutSeconds} seconds"), false, syncType())
                )
            }
            is SynchronizationManager.SyncState.FailedAndDisconnectedState -> {
                // The first failure retries; the next one is shown.
                if (!retryAttempted) {
                    retryAttempted = true
                    stateHolder.emit(State.RetrySync)
                } else {
                    onSyncError()
                    val error = meterState.error
                    stateHolder.emit(State.SyncFailed(error as? Exception ?: MeterSyncErrorException(error.message), false, syncType()))
                }
            }
        }
    }

    private fun onSyncState(syncState: SyncState?) {
        when (syncState) {
            is SyncState.Success -> stateHolder.emit(State.CloudSynced(syncState.savedReadingsCount, syncState.uploadedReadingsCount))
            // fromMeter is true for a failure of the cloud step, which the activity reports as
            // cloud_sync_fail.
            is SyncState.Failure -> stateHolder.emit(State.SyncFailed(syncState.error, syncState.fromCloud, syncType()))
            is SyncState.Error -> stateHolder.emit(State.SyncFailed(syncState.error, false, syncType()))
            else -> Unit
        }
    }

    private fun syncType() = meterManager.syncDescription ?: "full"

    /**
     * Reported count is grouped into ranges of a hundred
     */
    private fun countRange(count: Int) = when (count) {
        in 0 until 100 -> "0-99"
        in 100 until 200 -> "100-199"
        in 200 until 300 -> "200-299"
        in 300 until 400 -> "300-399"
        in 400 until 500 -> "400-499"
        in 500 until 600 -> "500-599"
        in 600 until 700 -> "600-699"
        in 700 until 800 -> "700-799"
        in 800 until 900 -> "800-899"
        in 900 until 1000 -> "900-999"
        else -> "1000+"
    }

    private fun mapState(state: SynchronizationManager.SyncState): ViewState = when (state) {
        SynchronizationManager.SyncState.IdleState -> ViewState.Idle
        SynchronizationManager.SyncState.ScanningState,
        SynchronizationManager.SyncState.ConnectedState -> ViewState.Syncing
        SynchronizationManager.SyncState.FirstSyncConfirmationState -> ViewState.Confirmation(meterManager.patientId ?: "")
        SynchronizationManager.SyncState.FirstSyncCancelledState -> ViewState.Cancelled
        is SynchronizationManager.SyncState.SyncedState -> {
            val readings = state.records
            Timber.tag("SyncViewModel")
            Timber.d("mapState: fetched readings count: ${readings.size}")
            ViewState.Completed(meterManager.currentMeterName.value ?: "", meterManager.syncDescription,
                state.count?.let(::countRange), readings)
        }
        is SynchronizationManager.SyncState.SyncingState -> {
            // Very small progress values are shown as no progress
            val progress = state.progress?.let { if (it <= 0.05) 0.0 else it }
            ViewState.Progress(state.syncedCount, progress)
        }
        is SynchronizationManager.SyncState.SyncFrozenState ->
            ViewState.Error(SyncFreezeException("Sync freeze. Timeout ${state.timeoutSeconds} seconds"))
        is SynchronizationManager.SyncState.FailedAndDisconnectedState -> {
            val message = (state.error as? Exception)?.message ?: "FailedAndDisconnected with no message"
            // A failure becomes Retrying while the retry is still to come and Error after it.
            if (retryAttempted) {
                ViewState.Error(MeterSyncErrorException(message))
            } else {
                ViewState.Retrying(MeterSyncErrorException(message))
            }
        }
    }

    /**
     * Keeps every step for the activity, and the last one for a late collector.
     */
    class StateHolder {
        val states = MutableSharedFlow<State?>(replay = 1, extraBufferCapacity = 16)

        fun emit(state: State) {
            states.tryEmit(state)
        }
    }

    sealed class UiState {
        data class SkipSyncButtonClicked(val readingsCount: Int) : UiState()
    }

    /**
     * The steps of the manual sync as SyncActivity shows them.
     */
    sealed class State {
        object Idle : State()
        object ShowMeter : State()
        data class NewMeter(val serial: String) : State()
        data class MeterSynced(
            val meterName: String,
            val type: String,
            val readings: List<MeterReading>,
            val totalReadings: String?,
        ) : State()
        object SignInRequired : State()
        data class CloudSynced(val downloaded: Int, val uploaded: Int) : State()
        data class SyncFailed(val error: Exception, val fromMeter: Boolean, val syncType: String) : State()
        object RetrySync : State()
        object Finished : State()
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Syncing : ViewState()
        object Cancelled : ViewState()
        class Retrying(val error: Exception? = null) : ViewState()
        class Confirmation(val label: String) : ViewState()
        class Progress(val count: Int, val progress: Double?) : ViewState()
        class Completed(
            val meterName: String,
            val info: String?,
            val countRange: String?,
            val readings: List<MeterReading>,
        ) : ViewState()
        class Done(val count: Int) : ViewState()
        class Error(val error: Exception, val dismissed: Boolean = false, val message: String? = null) :
            ViewState()
    }

    /**
     * Where connecting to the meter and the cloud sync after it stand.
     */
    sealed class SyncState {
        object Connecting : SyncState()
        object Syncing : SyncState()
        class Success(val savedReadingsCount: Int, val uploadedReadingsCount: Int) : SyncState()
        class Failure(val error: Exception, val fromCloud: Boolean) : SyncState()
        class Error(val error: Exception) : SyncState()
    }
}
