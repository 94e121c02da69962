package com.brarovan.mmh.feature.sync

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bravemex.BraveMexManager
import app.connection.DeletingReadingsManager
import app.connection.DeletingReadingsManager.EraseState
import app.glucose.sync.DeviceSession
import app.glucose.sync.ReadingSource
import app.repository.UserDetailsRepository
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Erasing the meter's memory: connect the meter, ask before erasing, erase. [deviceRepository]
 * runs the erase on the meter.
 */
class DeleteReadingsViewModel(
    val deviceRepository: DeletingReadingsManager,
    val userDetailsRepository: UserDetailsRepository,
    val braveMexManager: BraveMexManager,
) : ViewModel() {

    val scope get() = viewModelScope

    /**
     * The states that come from connecting rather than from the erase itself.
     */
    val viewState = MutableSharedFlow<State>(extraBufferCapacity = 8)

    /**
     * The connected meter and the one that waits for the erase; the screen's actions clear both
     * when it closes.
     */
    val meterState = MeterState()

    /**
     * Connects the meter; once connected the user is asked to confirm the erase.
     */
    fun startDeletion(activity: Activity) {
        viewModelScope.launch {
            try {
                deviceRepository.connector.permissionChecker.checkBluetooth()
                deviceRepository.connect(activity)
            } catch (e: BluetoothDisabledException) {
                viewState.emit(State.BluetoothDisabled)
            } catch (e: DeviceNotFoundException) {
                viewState.emit(State.Error)
            }
        }
    }

    fun observeState(): Flow<State> = merge(deviceRepository.eraseState.map(::toState), viewState)

    /** The latest state, which the screen's cancel action reads. */
    val state: StateFlow<State> = observeState().stateIn(viewModelScope, SharingStarted.Eagerly, State.Idle)

    /**
     * The screen shows Success while the erase runs and Deleting once it is done.
     */
    private fun toState(eraseState: EraseState): State = when (eraseState) {
        EraseState.IdleState, EraseState.ConnectingState -> State.Idle
        is EraseState.ConnectedState -> State.ConfirmErasing(eraseState.deviceName)
        EraseState.ErasingState -> State.Success
        EraseState.ErasedState -> State.Deleting
        EraseState.EraseFailedState -> State.Finished
    }

    inner class MeterState {
        var current: DeviceSession?
            get() = deviceRepository.connector.connectedDevice
            set(value) {
                deviceRepository.connector.connectedDevice = value
            }
        var pending: ReadingSource?
            get() = deviceRepository.source
            set(value) {
                deviceRepository.source = value
            }
    }

    sealed class State {
        object Idle : State()
        data class ConfirmErasing(val deviceName: String) : State()
        object Success : State()
        object Deleting : State()
        object Finished : State()
        object BluetoothDisabled : State()
        object Error : State()
    }
}
