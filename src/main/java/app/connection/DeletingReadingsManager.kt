package app.connection

import android.app.Activity
import app.glucose.sync.ReadingSource
import app.repository.DeviceRepository
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Erases the memory of a meter: connects it, and once the user has confirmed, deletes every
 * record on it and resets what the app kept about what was synced from it.
 */
class DeletingReadingsManager(
    val connector: DeviceConnector,
    val deviceRepository: DeviceRepository,
) {
    val eraseState = MutableStateFlow<EraseState>(EraseState.IdleState)

    /**
     * The connected meter that waits for the erase.
     */
    var source: ReadingSource? = null

    /**
     * Connects the meter to erase; a meter that cannot be found throws DeviceNotFoundException.
     */
    suspend fun connect(activity: Activity) {
        eraseState.value = EraseState.ConnectingState
        val meter = connector.connectToAvailableDevice(activity, showScanUI = false, scanTimeMs = SCAN_TIME_MS)
        source = meter as ReadingSource
        eraseState.value = EraseState.ConnectedState(meter.getName())
    }

    /**
     * Deletes every record on the connected meter.
     */
    suspend fun deleteReadings() {
        val meter = source ?: throw DeviceNotFoundException()
        eraseState.value = EraseState.ErasingState
        val result = runCatching { suspendCancellable(ContinuationBridge(meter::resetSensor)) }
        eraseConnectedBloodMeter(result, meter)
    }

    fun abortConnection() {
        finish()
    }

    fun finish() {
        source = null
        connector.bluetooth.disconnect()
    }

    sealed class EraseState {
        object IdleState : EraseState()
        object ConnectingState : EraseState()
        data class ConnectedState(val deviceName: String) : EraseState()
        object ErasingState : EraseState()
        object ErasedState : EraseState()
        object EraseFailedState : EraseState()
    }

    private companion object {
        const val SCAN_TIME_MS = 30_000L
    }
}
