/*
 * Manages the meters' Bluetooth links: scanning, pairing through the system companion-device
 * chooser, connecting by MAC address and tearing down. scanForDevices and connectTo first call
 * scanner.checkBluetooth and report its exception as a failed Result. Both connect overloads and
 * the chooser path lead to connectTo, which keeps one subscription per address in connections and
 * adds the ready session to filters. For a glucose meter, the disconnect helpers in this package
 * remove both entries again when the link drops. pendingPairing carries the callback from
 * pairWithNewDevice to connect(BluetoothDevice), so that call does nothing unless the chooser was
 * shown first.
 */
package ble.connection

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.companion.BluetoothLeDeviceFilter
import android.os.Build
import app.bravemex.BraveMexManager
import app.companion.BluetoothConnection
import app.companion.CompanionPairingCallback
import app.companion.CompanionRequestFactory
import app.companion.DeviceManager
import app.companion.DeviceModel
import app.connection.ConnectDeviceCallback
import app.connection.FindDevicesCallback
import app.glucose.sync.DeviceSession
import app.glucose.sync.GlucoseDevice
import app.meter.MeterStorage
import app.meter.ble.MeterPairingStore
import app.meter.ble.MeterScanner
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import logging.LogLevel
import model.ConnectRequest
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The flatMap step of connectTo: a GlucoseDevice session is replaced by the items of its own
 * getObservable(), and any other session is re-emitted once as itself.
 */
class TimestampingMapper(
    private val lastTimestamp: Ref.ObjectRef<Date>
) : Function<DeviceSession, ObservableSource<*>> {
    override fun apply(connection: DeviceSession): ObservableSource<*> {
        return when (connection) {
            is GlucoseDevice -> {
                val timestamp = Date()
                // Records the time only for GlucoseDevice sessions; other sessions pass through
                // Observable.just without touching it.
                lastTimestamp.element = timestamp
                connection.getObservable()
            }
            else -> Observable.just(connection)
        }
    }
}

/**
 * Scans for, pairs and connects the supported meters, keeping one connection per MAC address:
 * [filters] holds the connected meter sessions and [connections] the subscriptions that keep their
 * links open. Companion pairing goes through the system's CompanionDeviceManager.
 */
open class BleConnectionManager(
    private val scanner: MeterScanner,
    private val pairingStore: MeterPairingStore,
) : MeterStorage {

    enum class LogCategory { SCANNING, CONNECTING, PAIRING_AS_COMPANION_DEVICE }

    /**
     * Scanning and connecting both go through this one DeviceManager, built from the scanner's BLE
     * client and the pairing store's storage.
     */
    private val meters = DeviceManager(scanner.bleClient, pairingStore.store)
    /**
     * Ready sessions in connect order; onSessionReady appends to it, and the disconnect helpers
     * remove every entry whose address matches.
     */
    val filters = mutableListOf<DeviceSession>()
    /**
     * Keyed by MAC address, so connecting to an address again replaces and disposes its earlier
     * subscription; internal so the disconnect helpers can reach it.
     */
    internal val connections = mutableMapOf<String, BluetoothConnection>()

    /**
     * When a meter that needs configuring last connected.
     */
    val lastConnected = Ref.ObjectRef<Date>()
    /**
     * The running scan subscription, kept so that a new scan or stopScan can dispose it.
     */
    private var scan: Disposable? = null

    /**
     * Waits for the meter that the user picks in the companion-device chooser.
     */
    private var pendingPairing: ConnectDeviceCallback? = null

    override val deviceManager: MeterPairingStore get() = pairingStore
    override val permissionChecker: MeterScanner get() = scanner

    fun log(category: LogCategory, function: String, message: String) {
        BraveMexManager.logDebug(TAG, "$category $function: $message")
    }

    fun log(category: LogCategory, level: LogLevel, function: String, message: String) {
        val text = "$category $function: $message"
        // ERROR entries go to the info channel with an ERROR prefix; every other level is written
        // as debug.
        if (level == LogLevel.ERROR) BraveMexManager.logInfo(TAG, "ERROR $text") else BraveMexManager.logDebug(TAG, text)
    }

    override fun scanForDevices(onResult: (Result<List<ConnectRequest>>) -> Unit, scanTimeMs: Long) {
        // Narrows each scan list to its ConnectRequest items; for example, a list of three results
        // holding two ConnectRequests reaches onResult as a list of two.
        val consumer: FindDevicesCallback = { result -> onResult(result.map { it.filterIsInstance<ConnectRequest>() }) }
        // If Bluetooth is unavailable, checkBluetooth throws, the scan never starts and the
        // exception becomes the failed Result.
        try {
            scanner.checkBluetooth()
        } catch (e: Exception) {
            consumer(Result.failure(e))
            return
        }
        log(LogCategory.SCANNING, "startScan", "Scanning for $scanTimeMs ms")
        // Disposing first means at most one scan subscription is held at a time.
        scan?.dispose()
        // With scanTimeMs = 10000, a 10-second wait for the first scan list, or between two lists,
        // fails the stream with a TimeoutException, which ScanErrorConsumer hands to the callback
        // as a failure.
        scan = meters.scanDevices()
            .timeout(scanTimeMs, TimeUnit.MILLISECONDS)
            .subscribe(ScanResultConsumer(this, consumer), ScanErrorConsumer(this, consumer))
    }

    override fun stopScan() {
        scan?.dispose()
        scan = null
    }

    override fun connect(request: ConnectRequest, onComplete: (Result<DeviceSession>) -> Unit) {
        // Address-only connect; the untyped session from connectTo is cast back to DeviceSession.
        connectTo(request.address) { result -> onComplete(result.map { it as DeviceSession }) }
    }

    override fun connect(activity: Activity, showScanUI: Boolean, onCallback: (Result<DeviceSession>) -> Unit) {
        val callback: ConnectDeviceCallback = { result -> onCallback(result.map { it as DeviceSession }) }
        // Companion associations are read only on API 26 and up; below that the list is empty, and
        // the flow falls through to the chooser or to a failure.
        val paired = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) pairingStore.associatedAddresses() else emptyList()
        when {
            paired.isNotEmpty() -> {
                log(LogCategory.PAIRING_AS_COMPANION_DEVICE, "pairAsCompanionDevice", "Connecting to the paired device")
                // Only the first associated address is tried; if that connection fails,
                // CompanionPairingResultHandler opens the chooser when showScanUI is true and
                // otherwise passes the failure on.
                connectTo(paired.first(), CompanionPairingResultHandler(this, callback, showScanUI, activity))
            }
            // With no known meter, the chooser is shown only when allowed; otherwise the caller
            // gets DeviceNotFoundException.
            showScanUI -> pairWithNewDevice(activity, callback)
            else -> callback(Result.failure(DeviceNotFoundException()))
        }
    }

    /**
     * Opens the system chooser over the supported meter names; the picked meter comes back to the
     * activity under CompanionPairingCallback.REQUEST_CODE and then to connect(BluetoothDevice).
     */
    fun pairWithNewDevice(activity: Activity, callback: ConnectDeviceCallback) {
        // The companion chooser needs API 26, so older devices fail at once with
        // DeviceNotFoundException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback(Result.failure(DeviceNotFoundException()))
            return
        }
        log(LogCategory.PAIRING_AS_COMPANION_DEVICE, "pairWithNewDevice", "Showing the companion device chooser")
        // Stored before the chooser opens, because the picked device arrives later through
        // connect(BluetoothDevice), which reads this field.
        pendingPairing = callback
        val request = CompanionRequestFactory.newBuilder().apply {
            // One name-pattern filter per DeviceModel value, so the chooser lists any device whose
            // name matches a supported model.
            DeviceModel.values().forEach { addDeviceFilter(BluetoothLeDeviceFilter.Builder().setNamePattern(it.namePattern()).build()) }
        }.build()
        pairingStore.companionDeviceManager().associate(
            request,
            CompanionPairingCallback(activity) { error ->
                log(LogCategory.PAIRING_AS_COMPANION_DEVICE, LogLevel.ERROR, "pairWithNewDevice", "Pairing failed: $error")
                // Clearing on failure keeps a late connect(BluetoothDevice) from reusing this
                // callback.
                pendingPairing = null
                callback(Result.failure(error))
            },
            null,
        )
    }

    override fun connect(device: BluetoothDevice) {
        // Without a pending chooser request the device is ignored; taking and clearing the
        // callback first means it is used at most once.
        val callback = pendingPairing ?: return
        pendingPairing = null
        connectTo(device.address, callback)
    }

    /**
     * Keeps the link open until disconnect; the callback gets the session once it is ready.
     */
    private fun connectTo(macAddress: String, callback: ConnectDeviceCallback) {
        try {
            scanner.checkBluetooth()
        } catch (e: Exception) {
            callback(Result.failure(e))
            return
        }
        log(LogCategory.CONNECTING, "connect", "Connecting to $macAddress")
        // Any earlier subscription to this address is removed and disposed before the new link
        // starts, so connections holds at most one per address.
        connections.remove(macAddress)?.connection?.dispose()
        // Makes the success path run once: later emissions of the flatMapped stream are ignored,
        // and an error after success is only logged.
        var connected = false
        val connection = meters.connect(macAddress, null)
            .map { it as DeviceSession }
            .flatMap<Any?>(TimestampingMapper(lastConnected))
            .subscribe({ session ->
                if (!connected) {
                    connected = true
                    // The session is registered in filters and its disconnect watch is set up
                    // before the caller hears of success.
                    onSessionReady(session as DeviceSession)
                    callback(Result.success(session))
                }
            }, { error ->
                log(LogCategory.CONNECTING, LogLevel.ERROR, "connect", "Connection error: $error")
                // Dropped from the map on error; the subscription has already terminated, so it is
                // not disposed.
                connections.remove(macAddress)
                if (!connected) callback(Result.failure(error))
            })
        // Stored after subscribe returns, keyed by address, so that disconnect and the disconnect
        // helpers can dispose it.
        connections[macAddress] = BluetoothConnection(macAddress, connection)
    }

    private fun onSessionReady(session: DeviceSession) {
        // Added for every session type; only a GlucoseDevice gets the automatic removal below.
        filters.add(session)
        if (session is GlucoseDevice) {
            // Watches the glucose meter's link: a DISCONNECTED state or a BleDisconnectedException
            // removes the session from filters and disposes its connection, and any other error is
            // only logged.
            session.getSettings().observeConnectionStateChanges()
                .filter(DisconnectedStatePredicate.instance)
                .flatMapCompletable(DisconnectOnStateAction<RxBleConnection.RxBleConnectionState, CompletableSource>(this, session))
                .onErrorComplete(DisconnectExceptionPredicate(this, session))
                .subscribe({}, { error ->
                    log(LogCategory.CONNECTING, LogLevel.ERROR, "onSessionReady", "Connection state error: $error")
                })
        } else {
            // Other sessions are told to connect themselves and get no state watch here.
            session.connect()
        }
    }

    override fun saveDevice(device: DeviceSession) {
        // Persists the session's address together with its name.
        pairingStore.store.saveMacAddress(device.getAddress(), device.getName())
    }

    override fun saveSerialNumber(serialNumber: String) {
        pairingStore.store.setSerialCount(0, serialNumber)
    }

    override fun saveMacAddress(macAddress: String) {
        pairingStore.store.setMacCount(0, macAddress)
    }

    override fun erase() {
        // Clears the pairing store's storage only; open connections and filters stay as they are.
        pairingStore.store.clear()
    }

    override fun disconnect() {
        // Teardown order: stop scanning, drop any pending chooser callback so that a late pick is
        // ignored, dispose every link, then forget all sessions.
        stopScan()
        pendingPairing = null
        connections.values.forEach { it.connection?.dispose() }
        connections.clear()
        filters.clear()
    }

    private companion object {
        const val TAG = "BleConnectionManager"
    }
}
