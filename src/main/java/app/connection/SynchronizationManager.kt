package app.connection

import android.app.Activity
import android.bluetooth.BluetoothDevice
import app.bravemex.BraveMexManager
import app.device.Device
import app.fragment.hilt.RegionProvider
import app.glucose.sync.ReadingSource
import app.main.state.SharedPreferencesHolder
import app.notifications.RemindersScheduler
import app.repository.BrameDorRepository
import app.repository.DeviceRepository
import app.repository.ReadingOriginSources
import app.repository.RegionsRepository
import app.repository.UserDetailsRepository
import app.viewbinding.SessionManager
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.sdk.model.Record
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.RecordsRepository
import source.ReadingSourceEntity

/**
 * Runs a sync with the meter: connects it through the DeviceConnector, reads its serial number,
 * asks before the first sync of a meter that other meters' readings sit beside, sets its clock,
 * reads its new records (every record in a full sync), saves them, and turns the meter off. Each
 * step is published in [state].
 */
class SynchronizationManager(
    val sessionManager: SessionManager,
    private val braveMexManager: BraveMexManager,
    val connector: DeviceConnector,
    val freezeManager: SyncFreezeManager,
    private val deviceRepository: DeviceRepository,
    private val readingOriginSources: ReadingOriginSources,
    private val recordsRepository: RecordsRepository,
    private val regionsRepository: RegionsRepository,
    private val brameDorRepository: BrameDorRepository,
    private val userDetailsRepository: UserDetailsRepository,
    private val preferencesHolder: SharedPreferencesHolder,
    private val remindersScheduler: RemindersScheduler,
    private val regionProvider: RegionProvider,
) {
    val state: MutableStateFlow<SyncState> = MutableStateFlow(SyncState.IdleState)

    /*
     * The same flow under the names its readers use.
     */
    val stateFlow: MutableStateFlow<SyncState> get() = state
    val syncStateFlow: MutableStateFlow<SyncState> get() = state
    val frozenState: MutableStateFlow<SyncState> get() = state

    val jobTracker = SyncJobTracker()
    var lastLoggedState: SyncState? = null

    /**
     * "fast" or "full", for the log.
     */
    var syncDescription: String? = null
    val currentMeterName = MutableStateFlow<String?>(null)

    /**
     * The serial number of a meter whose first sync waits for the user's confirmation.
     */
    var patientId: String? = null

    private var device: Device? = null
    private var fullSync = false
    private var syncJob: Job? = null

    init {
        state.onEach { logSyncState(it) }.launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    /**
     * The manual sync: a meter not paired yet may be picked in the system chooser.
     */
    suspend fun sync(activity: Activity, isFullSync: Boolean) = runMeterSync(isFullSync) {
        state.value = SyncState.ScanningState
        val session = connector.connectToAvailableDevice(activity, showScanUI = true, scanTimeMs = SCAN_TIME_MS)
        onConnected(session as Device, askBeforeFirstSync = true)
    }

    /**
     * The silent sync when the app comes back to the foreground: a known meter only, its new
     * records only.
     */
    suspend fun performFastSync(activity: Activity) = runMeterSync(false) {
        state.value = SyncState.ScanningState
        val session = connector.connectToAvailableDevice(activity, showScanUI = false, scanTimeMs = FAST_SCAN_TIME_MS)
        onConnected(session as Device, askBeforeFirstSync = false)
    }

    /**
     * Connects the meter picked in the companion-device chooser; the waiting sync goes on with it.
     */
    fun connect(device: BluetoothDevice) {
        connector.bluetooth.connect(device)
    }

    /**
     * Goes on with the first sync of the meter the user confirmed.
     */
    suspend fun confirmFirstSync() {
        val meter = device ?: throw DeviceNotFoundException()
        val serialNumber = patientId ?: return
        patientId = null
        runMeterSync(fullSync) { readRecords(meter, serialNumber) }
    }

    /**
     * Stops a frozen sync and drops the meter connection.
     */
    fun restart() {
        syncJob?.cancel()
        connector.bluetooth.disconnect()
    }

    fun disconnect() {
        syncJob?.cancel()
        device = null
        connector.bluetooth.disconnect()
    }

    private suspend fun runMeterSync(isFullSync: Boolean, block: suspend () -> Unit) {
        fullSync = isFullSync
        syncDescription = if (isFullSync) "full" else "fast"
        try {
            coroutineScope { syncJob = launch { block() } }
        } catch (e: Exception) {
            if (e !is CancellationException) state.value = SyncState.FailedAndDisconnectedState(e)
            throw e
        } finally {
            syncJob = null
        }
    }

    private suspend fun onConnected(meter: Device, askBeforeFirstSync: Boolean) {
        device = meter
        meter.onError(SyncErrorHandler(this))
        // A meter that fails mid-read answers no more, so the waiting read is stopped.
        meter.onError { syncJob?.cancel() }
        currentMeterName.value = meter.getName()
        state.value = SyncState.ConnectedState
        val serialNumber = suspendCancellable(SerialNumberReference(meter)) as String?
            ?: throw MeterSyncErrorException("The meter sent no serial number")
        if (askBeforeFirstSync && !deviceRepository.isEmpty() && !deviceRepository.wasSyncedBefore(serialNumber)) {
            patientId = serialNumber
            state.value = SyncState.FirstSyncConfirmationState
            return
        }
        readRecords(meter, serialNumber)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun readRecords(meter: Device, serialNumber: String) {
        suspendCancellable(SetClockBridge(meter, Calendar.getInstance()))
        state.value = SyncState.SyncingState(0, null)
        var expected = 0
        meter.setListener { params -> performSyncStep(params, (expected * params.progress.coerceAtMost(1.0)).toInt()) }
        val records = if (fullSync) {
            expected = meter.performFullSyncStepCoroutine() as Int
            meter.performFullSyncCoroutine() as List<Record>
        } else {
            expected = meter.performFastSyncStepCoroutine() as Int
            meter.performFastSyncCoroutine() as List<Record>
        }
        cancelJob(jobTracker.job)
        jobTracker.job = null
        jobTracker.progress = null
        val origin = ReadingOrigin.Device(serialNumber, meter.getAddress(), meter.getName())
        recordsRepository.saveRecords(records, origin)
        // The meter is listed among the synced meters, and stays known as the readings' origin
        // after it is removed from that list.
        deviceRepository.save(origin)
        readingOriginSources.readingSourceDao.insertAll(listOf(ReadingSourceEntity(serialNumber, origin.macAddress, origin.name)))
        connector.rememberDevice(meter)
        // The meter's serial is kept for every region, and its trade-up status for the selected
        // region sets the meter state that the trade-up screen shows.
        val region = regionProvider.getRegion()
        brameDorRepository.saveBrameDorSerials(ArrayList(regionsRepository.getAllRegions().ifEmpty { listOf(region) }.map { it.code }), serialNumber)
        brameDorRepository.updateBrameDorStatus(meter.getName(), serialNumber, region.locations.apiService, region.code)
        state.value = SyncState.SyncedState(records, expected)
        suspendCancellable(ShutdownReference(meter))
        connector.bluetooth.disconnect()
    }

    /**
     * The progress watch of the running sync: the last progress seen and the job waiting for it
     * to move.
     */
    class SyncJobTracker {
        var progress: Double? = null
        var job: Job? = null
    }

    class SerialNumberForSync(private val source: ReadingSource) {
        // Suspends until the source resumes the continuation, and a null serial number is passed
        // through unchanged.
        suspend operator fun invoke(): String? {
            return suspendCoroutine {
                source.getSerialNumber(it::resumeWith)
            }
        }
    }

    class SerialNumberForSyncWith(private val source: ReadingSource) {
        suspend operator fun invoke(): String? {
            return suspendCoroutine {
                source.getSerialNumber(it::resumeWith)
            }
        }
    }

    // Marks a connected or syncing state as failed when the work ends with an error
    class SyncErrorHandler(private val synchronizationManager: SynchronizationManager) :
        (Throwable?) -> Unit {
        override fun invoke(error: Throwable?) {
            with(synchronizationManager.state) {
                if (value is SyncState.ConnectedState || value is SyncState.SyncingState) {
                    // A null error leaves the state as it is, and states other than connected or
                    // syncing are never overwritten.
                    if (error != null) {
                        value = SyncState.FailedAndDisconnectedState(error)
                    }
                }
            }

        }
    }

    /**
     * Where a meter sync stands. SyncedState carries the records read in the run and how many the
     * meter reported.
     */
    sealed class SyncState {
        object IdleState : SyncState()
        object ScanningState : SyncState()
        object ConnectedState : SyncState()
        object FirstSyncConfirmationState : SyncState()
        object FirstSyncCancelledState : SyncState()
        data class SyncingState(val syncedCount: Int, val progress: Double?) : SyncState()
        data class SyncedState(val records: List<Record>, val count: Int? = null) : SyncState()
        data class SyncFrozenState(val timeoutSeconds: Int) : SyncState()
        data class FailedAndDisconnectedState(val error: Throwable) : SyncState()
    }

    private companion object {
        const val SCAN_TIME_MS = 60_000L
        const val FAST_SCAN_TIME_MS = 20_000L
    }
}
