package com.brarovan.mmh.feature.sync

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.connection.exception.DeviceDisconnectedException
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import com.brarovan.mmh.connection.exception.SyncFreezeException
import common.SyncedReadingsHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.connection.SynchronizationManager
import com.brarovan.sdk.model.Record as MeterReading
import timber.log.Timber
import util.glucoseReadings
import util.ketoneReadings

@HiltViewModel
class SyncViewModel @Inject constructor(
    private val manager: SynchronizationManager,
    private val readingsHolder: SyncedReadingsHolder,
) : ViewModel() {

    val resultState = MutableStateFlow<ViewState?>(null)

    private var retryAttempted = false

    private var syncCounts: SyncResult.Counts? = null

    /**
     * Eager sharing starts collecting manager.state as soon as the view model exists. The side
     * effects in mapState therefore run even when no screen is collecting. The state starts as
     * Idle.
     */
    val viewState: StateFlow<ViewState> = manager.state
        .map { mapState(it) }
        .onEach { SyncStateHolder.lastViewState = it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Idle)

    private fun isSyncRunning() = SyncStateHolder.isSyncRunning.value

    fun performSync(activity: Activity, fromTray: Boolean) = viewModelScope.launch {
        resultState.emit(ViewState.Syncing)
        try {
            manager.sync(activity, fromTray = fromTray)
        } catch (e: DeviceNotFoundException) {
            // A device that was not found is only reported as an error while a sync is still
            // marked as running.
            if (isSyncRunning()) {
                resultState.emit(ViewState.Error(e))
            }
        } catch (e: CancellationException) {
            // Cancelling the sync drops the meter connection. No error state is emitted.
            manager.disconnect()
        } catch (deviceDisconnected: DeviceDisconnectedException) {
            // Nothing to do
        } catch (t: Exception) {
            manager.disconnect()
            // Keeps the error state's message non-null when the exception has none.
            val message = t.message ?: "MeterSyncErrorException with no message"
            resultState.emit(ViewState.Error(MeterSyncErrorException(message)))
            _errors.tryEmit(t)
            reset()
            Timber.e(t)
        }
    }

    private fun mapState(state: SynchronizationManager.State): ViewState = when (state) {
        SynchronizationManager.State.Scanning,
        SynchronizationManager.State.Connecting,
        SynchronizationManager.State.Connected -> ViewState.Syncing
        is SynchronizationManager.State.ConfirmationRequired -> ViewState.Confirmation(state.label)
        SynchronizationManager.State.Cancelled -> ViewState.Cancelled
        is SynchronizationManager.State.Completed -> {
            // A completed sync needs a meter name. A null name throws IllegalStateException here.
            val meterName = checkNotNull(manager.currentMeterName.value) {
                "field currentMeterName cannot be null at this point"
            }
            updateSyncState(true)
            val readings = state.readings
            syncCounts = SyncResult.Counts(readings.glucoseReadings().size, readings.ketoneReadings().size)
            Timber.tag("SyncViewModel")
            Timber.d(
                "mapState: fetched readings count: ${readings.size}, glucoseCount = ${syncCounts?.glucoseCount}" +
                    ", ketonesCount = ${syncCounts?.ketonesCount}"
            )
            // reset is launched as a separate coroutine. It runs after this mapping returns, not
            // before the readings are stored.
            reset()
            readingsHolder.readings = readings
            // Reported count is grouped into ranges of a hundred
            val countRange = state.count?.let {
                when (it) {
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
            }
            ViewState.Completed(meterName, state.info, countRange, readings)
        }
        is SynchronizationManager.State.Progress -> {
            // Very small progress values are shown as no progress
            val progress = state.progress?.let { if (it <= 0.05) 0.0 else it }
            ViewState.Progress(state.count, progress)
        }
        is SynchronizationManager.State.SyncFreeze -> {
            reset()
            ViewState.Error(
                SyncFreezeException("Sync freeze. Timeout ${state.timeoutSeconds} seconds"),
                message = manager.errorMessage ?: ""
            )
        }
        is SynchronizationManager.State.FailedAndDisconnected -> {
            reset()
            val message = (state.error as? Exception)?.message ?: "FailedAndDisconnected with no message"
            // A failure becomes Retrying while retryAttempted is false and becomes Error once it
            // is true.
            if (retryAttempted) {
                ViewState.Error(MeterSyncErrorException(message), message = manager.errorMessage ?: "")
            } else {
                ViewState.Retrying(MeterSyncErrorException(message))
            }
        }
    }

    /**
     * Runs asynchronously in viewModelScope, so mapState does not wait for it.
     */
    private fun updateSyncState(completed: Boolean) = viewModelScope.launch {
        manager.setSyncCompleted(completed)
    }

    private val _errors = MutableSharedFlow<Throwable?>()

    val errors = _errors.asSharedFlow()

    fun confirm() {
        manager.confirm()
    }

    fun submit(number: String) = viewModelScope.launch {
        manager.submit(number)
    }

    fun reset() = viewModelScope.launch {
        manager.reset()
    }

    suspend fun haveReadings() = manager.haveReadings()

    /**
     * Looks at resultState, not viewState.
     */
    fun cancelled() = resultState.value is ViewState.Cancelled

    /**
     * Disconnects before resetting the manager. The uuids argument is not read.
     */
    fun saveComplete(uuids: List<String> = emptyList()) = viewModelScope.launch {
        manager.disconnect()
        reset()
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
