/*
 * Implements the device connector on top of an RxAndroidBle client and a device store. Scanning
 * runs raw scan results through SupportedDeviceFilter, keeps the first match, maps it to a connect
 * request and emits it as a read-only list. Connecting opens a connection, can cut it off with a
 * timer, and hands each connection to DeviceSessionFactory, which picks the session type by device
 * name. The filter, mapper and factory all read remembered names from the store through this
 * manager.
 */
package app.companion

import androidx.activity.e0_2
import io.reactivex.internal.operators.observable.ObservableTakeUntil
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.observable.ObservableToList
import io.reactivex.internal.operators.observable.ObservableFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableTake
import io.reactivex.schedulers.Schedulers
import model.ConnectRequest
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.Timeout
import storage.device.DeviceStore
import storage.device.SharedPrefsDeviceStore
import com.polidea.rxandroidble2.scan.ScanFilter

/**
 * Manages interaction with Bluetooth devices
 */
class DeviceManager(private val bleClient: RxBleClient, store: SharedPrefsDeviceStore) :
    DeviceConnector {

    /**
     * Exposed as the DeviceStore interface, so helpers holding this manager reach it through
     * owner.store.
     */
    val store: DeviceStore = store

    /**
     * Scan for devices
     */
    @Suppress("SpellCheckingInspection")
    override fun scanDevices(): ObservableMap<*, *> {
        val scanSettings = ScanSettings.Builder().setScanMode(2).build()

        // No scan filters are passed, so every advertisement is reported and SupportedDeviceFilter
        // does all the selection.
        val scanFilters = emptyArray<ScanFilter>()

        val scanResults = bleClient.scanBleDevices(scanSettings, *scanFilters)

        // Keep only supported meters
        val supportedResults = ObservableFilter(scanResults, SupportedDeviceFilter(this))
        // Taking one element stops the scan after the first supported device, so the emitted list
        // holds at most one request.
        val requests = ObservableMap(ObservableTake(supportedResults, 1L), ScanResultMapper(this))
        // ImmutableListMapper copies the collected list into a read-only list before it is
        // emitted.
        return ObservableMap(ObservableToList(requests, Functions.justCallable(arrayListOf<ConnectRequest>())),
            ImmutableListMapper)
    }

    override fun clearCache() {
        store.clear()
    }

    override fun saveDevice(macAddress: String?) {
        // A null address is ignored; otherwise the address goes to store.forgetDevice.
        macAddress?.let(store::forgetDevice)
    }

    override fun removeDevice(serial: String) {
        store.removeDevice(serial)
    }

    override fun connect(macAddress: String, options: Timeout?): ObservableMap<*, *> {
        val bleDevice = bleClient.getBleDevice(macAddress)
        // Blocks the calling thread for 800 ms before the connection observable is built.
        Thread.sleep(800)

        // Stop waiting for the connection once the optional timeout elapses
        var obs = bleDevice.establishConnection(false)
        options?.let {
            // When the timer emits on the computation scheduler, takeUntil completes the stream
            // and disposes the upstream connection subscription.
            obs = ObservableTakeUntil(obs, Observable.timer(it.timeout, it.timeUnit, Schedulers.computation()))
        }

        // Wrap the connection in a session for the detected meter type
        return ObservableMap(obs, DeviceSessionFactory(this, bleDevice, macAddress))
    }

    companion object {
        internal val VIRTA_METER_NAME: String? = e0_2.L("Virta Meter")
        internal val GKI_METER_NAME: String? = e0_2.L("Keto-Mojo GKI Meter")
        internal val GKP_METER_NAME: String? = e0_2.L("Keto-Mojo GK+ Meter")
        val KETO_MOJO_NAME = e0_2.L("keto-mojo")

        /**
         * These three are plain literals and are matched by prefix, not equality, in the filter
         * and the session factory.
         */
        internal val TAIDOC_NAME = "TAIDOC"
        internal val FORA_NAME = "FORA"
        internal val BKT_NAME = "BKT METER"

        /**
         * TAIDOC_NAME and FORA_NAME are left out because they are matched only by prefix; BKT_NAME
         * matches either exactly here or by prefix.
         */
        internal val SUPPORTED_NAMES =
            listOf(GKI_METER_NAME, GKP_METER_NAME, KETO_MOJO_NAME, VIRTA_METER_NAME, BKT_NAME)
    }
}
