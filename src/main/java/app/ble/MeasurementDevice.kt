/*
 * Talks to a glucose meter over an RxAndroidBle connection. connect() subscribes to notifications
 * on the characteristic in BleUuids and hands each mapped frame to ListenerBroadcaster, while
 * every request is written to that same characteristic through writeCommand. A request first
 * stores its callback in a listener field and only then writes, so the field is in place before
 * any reply can arrive. A records read registers its own MeasurementRecordsParser, asks for the
 * count, requests record 0 and feeds the parser's events to StateChangeHandler; onRecords then
 * removes that parser, updates DeviceStore and notifies the subscriber and the caller.
 */
package app.ble

import app.connection.ListResultResumer
import app.connection.RecordsListResumeHandler
import app.connection.UnitResumer
import app.device.Device
import app.device.commands.GetBatteryCommand
import app.device.commands.GetHistoryCommand
import app.device.commands.GetVersionCommand
import app.device.commands.PacketData
import app.device.commands.ReadRecordCommand
import app.device.commands.SetGoalCommand
import app.device.commands.SetTimeCommand
import app.device.commands.SyncStatusCommand
import app.device.records.ActionRecordParser
import app.device.records.MeasurementRecordsParser
import app.device.records.PairedRecordParser
import app.device.records.UnsignedValueParser
import app.device.state.StateChange
import app.glucose.sync.LatestReadingCondition
import app.glucose.sync.ReadingListener
import app.glucose.sync.ReadingSubscriber
import app.glucose.sync.RecordFilter
import com.brarovan.sdk.model.EventPart
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.Record
import com.brarovan.sdk.model.SyncParams
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import storage.device.DeviceStore

/**
 * A meter of the TAIDOC, FORA, BKT or keto-mojo family on an open BLE connection. It is asked with
 * the eight-byte 0x51 commands of app/device/commands and answers each with one eight-byte frame
 * whose second byte repeats the command: the serial number comes in two halves (0x27, 0x28), the
 * record count in 0x2B, and record k as its time (0x25, ReadRecordCommand) and then its
 * measurement (0x26, ReadLogCommand), record 0 being the newest.
 */
class MeasurementDevice(
    private val deviceName: String,
    private val macAddress: String,
    private val connection: RxBleConnection,
    private val device: RxBleDevice,
    private val store: DeviceStore,
) : Device {

    /**
     * Grown by onError: each call wraps the previous listener, so onError(a) then onError(b) makes
     * an error call a, then b.
     */
    var errorListener: ((Throwable) -> Unit)? = null
    /**
     * Called once per read by onRecords and then cleared; a new read replaces a callback that is
     * still waiting.
     */
    var completionListener: ((Result<List<Record>>) -> Unit)? = null
    var serialNumberListener: ((Result<String>) -> Unit)? = null
    var dateListener: ((Result<Unit>) -> Unit)? = null
    /**
     * One-shot: onRecordsCount calls and clears it, and a second count request made before the
     * reply replaces the first caller.
     */
    private var countListener: ((Result<Int>) -> Unit)? = null
    private var progressListener: ReadingListener? = null
    private var subscriber: ReadingSubscriber? = null
    /**
     * Set only by a successful getSerialNumber; the DeviceStore counts and last sample are keyed
     * by it.
     */
    private var serialNumber = ""
    /**
     * The count the meter last reported; when set, onRecords stores it as the serial's total.
     */
    private var meterRecordsCount: Int? = null
    private var recordsParser: MeasurementRecordsParser? = null
    /**
     * Live while listening; disconnect disposes it, and connect may then subscribe anew.
     */
    private var notifications: Disposable? = null
    private var requests: Disposable? = null
    private val writes = CompositeDisposable()

    val serialParser: ((String) -> Unit)? = StringCallbackForwarder(MessageCallbackHolder(this))
    val setTimeParser: (() -> Unit)? = SuccessNotifier(ConnectionCallbackHolder(this))
    val recordsListener: ((List<Record>) -> Unit)? = { records -> onRecords(records) }
    val progressReporter: ((SyncParams) -> Unit)? = { params -> progressListener?.invoke(params) }

    /**
     * Every frame from the meter goes to each of these; a records read adds its own parser.
     */
    val parsers = mutableListOf<RecordFilter>(
        PairedRecordParser({ writeCommand(GetVersionCommand, ErrorCallbackForwarder(ErrorCallbackHolder(this))) }, ::serialParser),
        UnsignedValueParser { count -> onRecordsCount(count) },
        ActionRecordParser(::setTimeParser),
    )

    /**
     * Starts listening to the meter's frames; a no-op while listening or once the link is down.
     */
    override fun connect() {
        // A null subscription (never connected) or a disposed one falls through, so at most one
        // notification subscription is live.
        if (notifications?.isDisposed == false) return
        if (device.connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) return
        // StartupConsumer runs when the subscription starts; a stream error ends the stream, after
        // which connect() can subscribe again.
        notifications = connection.setupNotification(BleUuids.characteristicUuid)
            .flatMap<Any?>(IdentityMapper)
            .map { ByteToHexFunction(it as ByteArray) }
            .doOnSubscribe(StartupConsumer(this))
            .subscribe(ListenerBroadcaster(this), ErrorHandlerConsumer(this))
    }

    fun disconnect() {
        notifications?.dispose()
        requests?.dispose()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so writes made after a
        // later connect() are still tracked.
        writes.clear()
    }

    override fun getName(): String = deviceName

    override fun getAddress(): String = macAddress

    override fun onError(callback: (Throwable) -> Unit) {
        val previous = errorListener
        errorListener = { error ->
            previous?.invoke(error)
            callback(error)
        }
    }

    /**
     * Each entry of command.data is narrowed with toByte, which keeps its low eight bits (an Int
     * 0xA5 becomes -91). onError hears only failures of the write itself, and onWritten runs once
     * the write completes.
     */
    fun writeCommand(command: PacketData, onError: (Throwable) -> Unit, onWritten: () -> Unit = {}) {
        val bytes = ByteArray(command.data.size) { command.data[it].toByte() }
        writes.add(
            connection.writeCharacteristic(BleUuids.characteristicUuid, bytes)
                .subscribe({ onWritten() }, { onError(it) })
        )
    }

    /**
     * The serial is stored before callback runs, so a read started from the callback keys
     * DeviceStore by the new serial.
     */
    override fun getSerialNumber(callback: (Result<String>) -> Unit) {
        serialNumberListener = { result ->
            result.onSuccess { serialNumber = it }
            callback(result)
        }
        writeCommand(GetBatteryCommand, ErrorCallbackForwarder(ErrorCallbackHolder(this)))
    }

    override fun setDateTime(calendar: Calendar, resumer: UnitResumer) {
        dateListener = resumer
        writeCommand(SetTimeCommand(calendar.time), ErrorResultForwarder(resumer))
    }

    override fun getRecordsCount(callback: (Result<Int>) -> Unit) {
        countListener = callback
        writeCommand(GetHistoryCommand, { error -> callback(Result.failure(error)) })
    }

    override fun getEstimatedRecordsCount(callback: (Result<Int>) -> Unit) {
        getRecordsCount { result ->
            callback(result.map { total -> (total - store.getSerialCount(serialNumber)).coerceAtLeast(0) })
        }
    }

    /**
     * This family shows glucose in mg/dL only.
     */
    override fun getUnit(callback: (Result<out GlucoseUnitSetting>) -> Unit) {
        callback(Result.success(GlucoseUnitSetting.MG))
    }

    override fun setMode(mode: RecordsListResumeHandler, enabled: Boolean) {
        // Stops at the last synced record; enabled decides whether control-solution tests are
        // kept.
        readRecords(true, enabled, mode)
    }

    override fun setSetting(resumer: ListResultResumer, enabled: Boolean) {
        readRecords(false, enabled, resumer)
    }

    override fun getRecords(callback: (Result<List<Record>>) -> Unit) {
        readRecords(false, false, callback)
    }

    /**
     * Erases the meter's memory (command 0x52).
     */
    override fun resetSensor(callback: (Result<Unit>) -> Unit) {
        // Success here means the write completed; no reply from the meter is awaited.
        writeCommand(SyncStatusCommand, FailureResultMapper(callback)) { callback(Result.success(Unit)) }
    }

    override fun readBatteryLevel(callback: (Result<Int>) -> Unit) {
        callback(Result.failure(UnsupportedOperationException("$deviceName reports no battery level")))
    }

    /**
     * Turns the meter off (command 0x50) and stops listening.
     */
    override fun shutdown(callback: (Result<Unit>) -> Unit) {
        writeCommand(SetGoalCommand, FailureResultMapper(callback)) {
            // Listening stops before callback runs, and only after the write has completed.
            disconnect()
            callback(Result.success(Unit))
        }
    }

    override fun subscribe(subscriber: ReadingSubscriber) {
        this.subscriber = subscriber
    }

    override fun setListener(listener: ReadingListener) {
        progressListener = listener
    }

    /**
     * Reads the records from the newest on, one request per frame. With [stopAtSynced] the read
     * ends at the newest record synced before; [includeQc] keeps control-solution tests.
     */
    private fun readRecords(stopAtSynced: Boolean, includeQc: Boolean, callback: (Result<List<Record>>) -> Unit) {
        // An earlier read that is still pending loses its callback here.
        completionListener = callback
        recordsParser?.let { parsers.remove(it) }
        requests?.dispose()
        // Both conditions take serialNumber as it is now, so getSerialNumber has to succeed first
        // for them to match this meter's stored data.
        val parser = MeasurementRecordsParser(
            ::recordsListener, ::progressReporter,
            LatestReadingCondition(serialNumber, store), LatestReadingCondition(serialNumber, store),
            TimeZone.getDefault(),
        ).apply {
            // For example, setMode(m, true) gives stopped = false and active = true, while
            // getRecords gives true and false.
            stopped = !stopAtSynced
            active = includeQc
        }
        recordsParser = parser
        // Registered before any request is written, so the first record's frames reach it.
        parsers.add(parser)
        requests = parser.events
            .map { StateChange(it.index, if (it.part == EventPart.TIME_PART) StateChange.Kind.LOG else StateChange.Kind.RECORD) }
            .subscribe(StateChangeHandler(this))
        getRecordsCount { result ->
            result.onSuccess { total ->
                parser.lastCount = (total - store.getSerialCount(serialNumber)).coerceAtLeast(0)
                // An empty meter finishes at once through onRecords; otherwise reading starts at
                // record 0, the newest.
                if (total == 0) onRecords(emptyList())
                else writeCommand(ReadRecordCommand(0), ErrorResultHandler(this))
            }
            result.exceptionOrNull()?.let { ErrorResultHandler(this)(it) }
        }
    }

    private fun onRecordsCount(count: Int) {
        meterRecordsCount = count
        recordsParser?.totalCount = count
        countListener?.invoke(Result.success(count))
        countListener = null
    }

    /**
     * Remembers the newest record and how many the meter holds, so that the next sync stops there.
     */
    private fun onRecords(records: List<Record>) {
        recordsParser?.let { parsers.remove(it) }
        recordsParser = null
        requests?.dispose()
        // The first record is the newest (record 0); an empty list saves no sample.
        records.firstOrNull()?.let { store.saveLastSample(serialNumber, it) }
        // A reported meter count replaces the stored total; without one, the records read are
        // added, so 40 stored plus 5 read gives 45.
        meterRecordsCount?.let { store.setSerialCount(it, serialNumber) } ?: store.addSerialCount(records.size, serialNumber)
        // Keyed by MAC address, not by serial.
        store.saveTimestamp(Date(), macAddress)
        subscriber?.invoke(records)
        completionListener?.invoke(Result.success(records))
        // Cleared after one call, so a repeated finish reaches the subscriber but not the caller.
        completionListener = null
    }
}
