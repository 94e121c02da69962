// Stand-in for the Bluetooth radio between the app and its meters: an RxAndroidBle client whose
// devices are StandInMeter instances. Scanning finds the meters that are switched on; a connection
// hands each written command to the meter and sends its answer back as notifications, and breaks
// with BleDisconnectedException when the meter is switched off.
package meter.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.UUID

class StandInBleClient(val meters: List<StandInMeter>) : RxBleClient() {
    private val devices = meters.associate { it.macAddress to StandInDevice(it) }

    /**
     * An unknown address gives a switched-off device that fails to connect, whereas RxAndroidBle
     * returns a device for any valid address.
     */
    override fun getBleDevice(macAddress: String): RxBleDevice =
        devices[macAddress] ?: StandInDevice(StandInMeter("", macAddress, "", emptyList()).apply { switchedOn = false })

    /**
     * Reports each switched-on meter once, with a fixed signal strength of -50, and ignores the
     * settings and filters that RxAndroidBle applies.
     */
    override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
        Observable.fromIterable(devices.values.filter { it.meter.switchedOn })
            .map { ScanResult(it, -50, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null, IsConnectable.CONNECTABLE) }
            .concatWith(Observable.never())

    /**
     * Always READY here, whatever the adapter state, unlike RxAndroidBle.
     */
    override fun getState(): State = State.READY
    override fun observeStateChanges(): Observable<State> = Observable.never()
    override fun isScanRuntimePermissionGranted() = true
    override fun isConnectRuntimePermissionGranted() = true
    override fun getRecommendedScanRuntimePermissions() = emptyArray<String>()
    override fun getRecommendedConnectRuntimePermissions() = emptyArray<String>()
    override fun getBondedDevices(): Set<RxBleDevice> = emptySet()
    override fun getConnectedPeripherals(): Set<RxBleDevice> =
        devices.values.filter { it.connectionState == RxBleConnectionState.CONNECTED }.toSet()
    override fun scanBleDevices(vararg filterServiceUUIDs: UUID): Observable<RxBleScanResult> =
        throw UnsupportedOperationException("scanBleDevices(UUID...) is not used with the stand-in meter")
    override fun getBackgroundScanner(): BackgroundScanner =
        throw UnsupportedOperationException("getBackgroundScanner is not used with the stand-in meter")
}

class StandInDevice(val meter: StandInMeter) : RxBleDevice {
    private val state = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED)

    /**
     * Unlike RxAndroidBle, a second connection while one is open is not refused with
     * BleAlreadyConnectedException, and the state skips CONNECTING.
     */
    override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> = Observable.create { emitter ->
        if (!meter.switchedOn) {
            emitter.tryOnError(BleDisconnectedException(meter.macAddress))
            return@create
        }
        val connection = StandInConnection(meter) { emitter.tryOnError(BleDisconnectedException(meter.macAddress)) }
        meter.link = connection
        state.onNext(RxBleConnectionState.CONNECTED)
        emitter.setCancellable {
            connection.close()
            state.onNext(RxBleConnectionState.DISCONNECTED)
        }
        emitter.onNext(connection)
    }

    /**
     * The operation timeout is ignored.
     */
    override fun establishConnection(autoConnect: Boolean, operationTimeout: Timeout) = establishConnection(autoConnect)
    override fun observeConnectionStateChanges(): Observable<RxBleConnectionState> = state
    override fun getConnectionState(): RxBleConnectionState = state.value!!
    override fun getName(): String = meter.name
    override fun getMacAddress(): String = meter.macAddress
    override fun getBluetoothDevice(): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(meter.macAddress)
}

class StandInConnection(private val meter: StandInMeter, private val onLost: () -> Unit) :
    RxBleConnection by unused<RxBleConnection>() {
    private val notifications = PublishSubject.create<ByteArray>()
    private var open = true

    override fun setupNotification(characteristicUuid: UUID): Observable<Observable<ByteArray>> =
        if (open) Observable.just(notifications) else Observable.error(BleDisconnectedException(meter.macAddress))

    override fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray): Single<ByteArray> = Single.fromCallable {
        if (!open) throw BleDisconnectedException(meter.macAddress)
        meter.answer(data).forEach(notifications::onNext)
        data
    }

    internal fun close() {
        open = false
    }

    /** The meter went off: everything on this link fails. */
    internal fun lose() {
        if (!open) return
        close()
        onLost()
        notifications.onError(BleDisconnectedException(meter.macAddress))
    }
}

/** An implementation of interface T whose every method throws: for the members the app never calls. */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("${method.name} is not used with the stand-in meter")
    } as T
