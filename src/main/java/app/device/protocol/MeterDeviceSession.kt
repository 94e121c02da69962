/*
 * Drives a glucose meter over one BLE characteristic. Each request is written as a framed hex
 * command, and every answer comes back through one notification stream that connect buffers into
 * whole responses for the parser fields. Requests and answers are paired only by callback fields
 * that are stored before each write, so a second request of the same kind replaces the first one's
 * callback. getObservable has to run first, because the meterVersion and serialNumber set during
 * configuration steer later unit, time, progress and record handling. DeviceStore keeps per-serial
 * counts, units and last samples, and per-address sync times, between sessions.
 */
package app.device.protocol

import android.util.Log
import app.bravemex.BraveMexManager
import app.ble.BleUuids
import app.codec.BufferUntilOperator
import app.codec.hexToByteArray
import app.codec.toHexString
import app.connection.ListResultResumer
import app.connection.RecordsListResumeHandler
import app.connection.UnitResumer
import app.device.Device
import app.device.parser.ChecksummedStringParser
import app.device.parser.CountParser
import app.device.parser.GlucoseRecordParser
import app.device.parser.IntPairParser
import app.device.parser.MeterVersion
import app.device.parser.RecordsParser
import app.device.parser.SubstringParser
import app.device.parser.TriggerParser
import app.device.parser.UnitReadingParser
import app.glucose.sync.DayChangeCondition
import app.glucose.sync.GlucoseDevice
import app.glucose.sync.LatestReadingCondition
import app.glucose.sync.ReadingListener
import app.glucose.sync.ReadingSubscriber
import app.glucose.sync.RecordFilter as FrameFilter
import com.brarovan.sdk.device.ConfigurationErrorException
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record
import com.brarovan.sdk.model.SyncParams
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import logging.LogLevel
import storage.device.DeviceStore

/**
 * Forwards each error to the wrapped function; onError nests these so that every registered
 * callback runs, oldest first.
 */
class ErrorCallback(private val callback: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback.invoke(throwable)
    }
}

/**
 * A GKI, GK+ or Virta meter on an open BLE connection. Every request and answer is one frame of
 * hex: 7B, the addresses (01 10 01 20 towards the meter, 01 20 01 10 back), a command byte and a
 * kind byte (55 in a request, AA, 99 or 66 in an answer), a two-byte payload length, the payload,
 * the ChecksumCodec checksum of everything between 7B and itself, and 7D. Answers arrive in
 * notification chunks that are buffered into whole responses and handed to the eight parsers.
 */
class MeterDeviceSession(
    private val deviceName: String,
    private val macAddress: String,
    private val connection: RxBleConnection,
    private val device: RxBleDevice,
    val deviceStore: DeviceStore,
) : Device, GlucoseDevice {

    enum class Step { CONFIGURE, GET_FW_VERSION, GET_UNIT, DELETE_RECORDS }

    enum class Operation { CONFIGURE, GET_SERIAL, GET_RECORDS, SET_TIME }

    /**
     * OTHER until ConfigureFirmwareCallback sets it; supportsUnit, supportsTime, V12 progress and
     * RecordFilter all read it.
     */
    var meterVersion = MeterVersion.OTHER
    /**
     * Set when a serial answer succeeds; it keys every per-serial DeviceStore read and write
     * below, so configuration must finish before counts, units or records are used.
     */
    var serialNumber = ""

    /**
     * The records a read is expected to bring, for its progress; 0 while unknown.
     */
    var maxCount = 0

    /**
     * The records the meter holds that were not synced yet, as last estimated.
     */
    var lastRecordsCount = 0
    /**
     * Total from the last count answer; while it is null, onRecords passes the read's size to
     * addSerialCount instead of setting the stored count.
     */
    private var meterRecordsCount: Int? = null

    /**
     * Set anew by each fetchFirmwareVersion; FirmwareVersionParser invokes it on success.
     */
    var onVersionParsed: ((Result<String>) -> Unit)? = null
    /**
     * Set by getSerialNumber; its wrapper stores serialNumber on success before the caller sees
     * the result.
     */
    var serialNumberCallback: ((Result<String>) -> Unit)? = null
    /**
     * Holds setDateTime's resumer until the time answer arrives.
     */
    var setTimeCallback: ((Result<Unit>) -> Unit)? = null
    /**
     * Receives ProgressFunction's fractions during a records read; set by setListener.
     */
    var onProgress: ((SyncParams) -> Unit)? = null
    var errorCallback: ((Throwable) -> Unit)? = null
    /**
     * Count and records callbacks are cleared after one answer; the unit callback stays, so a
     * later unit answer reaches it again.
     */
    private var unitCallback: ((Result<GlucoseUnitSetting>) -> Unit)? = null
    private var countCallback: ((Result<Int>) -> Unit)? = null
    private var recordsCallback: ((Result<List<Record>>) -> Unit)? = null
    private var subscriber: ReadingSubscriber? = null

    /**
     * Latest unit setting, handed to every RecordsParser; readRecords seeds it when no unit answer
     * came.
     */
    private val unitSubject = BehaviorSubject.create<GlucoseUnitSetting>()
    /**
     * One matcher for the whole session, so its MarkerState carries over between responses; its
     * progress goes to onProgress through ProgressFunction.
     */
    private val matcher = BufferedMatcher(MarkerState(), ProgressFunction(this))
    private val timestampFormatter = TimestampFormatter()
    /**
     * Collects every write subscription so disconnect can cancel them together.
     */
    private val writes = CompositeDisposable()
    private var notifications: Disposable? = null

    /**
     * The parsers below get property references to these fields rather than the functions
     * themselves.
     */
    val firmwareVersionParser: ((String) -> Unit)? = FirmwareVersionParser(this)
    val serialNumberParser: ((String) -> Unit)? = SerialNumberParser(this)
    val setTimeParser: (() -> Unit)? = SetTimeParser(this)
    val dateParser: ((Date) -> Unit)? = DateCallback(this)
    /**
     * Publishes the unit for record parsing before answering any pending getUnit.
     */
    val unitParser: ((GlucoseUnitSetting) -> Unit)? = { unit ->
        unitSubject.onNext(unit)
        unitCallback?.invoke(Result.success(unit))
    }
    val recordsParser: ((List<Record>) -> Unit)? = { records -> onRecords(records) }

    var firstParser: FrameFilter? = ChecksummedStringParser(::firmwareVersionParser)
    var secondParser: FrameFilter? = SubstringParser(::serialNumberParser)
    var thirdParser: FrameFilter? = UnitReadingParser(::unitParser)
    var fourthParser: FrameFilter? = GlucoseRecordParser(TimeZone.getDefault(), ::dateParser)
    var fifthParser: FrameFilter? = TriggerParser(::setTimeParser)
    /**
     * Count answers go to onRecordsCount, which also remembers the total.
     */
    var sixthParser: FrameFilter? = IntPairParser { count -> onRecordsCount(count) }
    /**
     * Only logs; the count inside a records response reaches no callback.
     */
    var seventhParser: FrameFilter? = CountParser { count ->
        logMessage(Operation.GET_RECORDS, "countParser", "Records in response: $count")
    }

    /**
     * The records parser of the read in progress, if any.
     */
    var eighthParser: FrameFilter? = null

    /**
     * Starts listening to the meter's notifications; a no-op while already listening.
     */
    override fun connect() {
        // Returns early only for a live subscription; a null or disposed one is replaced, so
        // connect after disconnect subscribes again.
        if (notifications?.isDisposed == false) return
        // Chunks are flattened, rendered as hex, buffered until BufferedMatcher returns true,
        // joined into one response and delivered; stream errors go to
        // SubscribeNotificationsErrorHandler.
        notifications = connection.setupNotification(BleUuids.characteristicUuid)
            .flatMap<Any?>(IdentityFunction)
            .map { HexStringReference(it as ByteArray) }
            .lift(BufferUntilOperator<String> { buffered, current -> matcher(buffered, current) as Boolean })
            .map(ListJoiner)
            .subscribe(NotifyListenersConsumer<String>(this), SubscribeNotificationsErrorHandler(this))
    }

    fun disconnect() {
        // Cancels the notification stream and pending writes; stored callbacks stay set and are
        // not called here.
        notifications?.dispose()
        writes.clear()
    }

    override fun getName(): String = deviceName

    override fun getAddress(): String = macAddress

    override fun onError(callback: (Throwable) -> Unit) {
        // Keeps the existing chain so earlier callbacks still run before the new one.
        val previous = errorCallback
        errorCallback = ErrorCallback { error ->
            previous?.invoke(error)
            callback(error)
        }
    }

    /**
     * Emits this session once the meter's firmware version, serial number and, where the meter
     * has one, its unit setting are known.
     */
    override fun getObservable(): Observable<GlucoseDevice> {
        // Subscribes to notifications before any write so that the first answer is not lost.
        connect()
        // Firmware, serial and unit steps run in order, each in its own Completable; an error
        // skips the remaining steps and the session is never emitted.
        return Completable.create { emitter -> fetchFirmwareVersion(ConfigureFirmwareCallback(this, emitter)) }
            .andThen(Completable.create { emitter ->
                getSerialNumber { result ->
                    result.exceptionOrNull()?.let {
                        if (!emitter.isDisposed) {
                            emitter.onError(ConfigurationErrorException("Something went wrong with device configuration", it))
                        }
                    } ?: emitter.onComplete()
                }
            })
            .andThen(Completable.create { emitter ->
                if (meterVersion.supportsUnit) getUnit(UnitFetchCallback(this, emitter)) else emitter.onComplete()
            })
            .andThen(Observable.just<GlucoseDevice>(this))
    }

    override fun getSettings(): RxBleDevice = device

    fun fetchFirmwareVersion(callback: (Result<String>) -> Unit) {
        // Success reaches the caller through onVersionParsed; the write handler reports only
        // failures.
        onVersionParsed = callback
        logInfo(Step.GET_FW_VERSION, "fetchFirmwareVersion", "Fetching firmware version")
        write(command(FIRMWARE), FirmwareVersionErrorCallback(this, callback))
    }

    override fun getSerialNumber(callback: (Result<String>) -> Unit) {
        serialNumberCallback = { result ->
            result.onSuccess { serialNumber = it }
            callback(result)
        }
        // Only a failed write is reported here; a successful result arrives through
        // serialNumberCallback.
        write(command(SERIAL)) { error -> error?.let { callback(Result.failure(it)) } }
    }

    override fun getUnit(callback: (Result<out GlucoseUnitSetting>) -> Unit) {
        unitCallback = callback
        write(command(UNIT)) { error -> error?.let { callback(Result.failure(it)) } }
    }

    override fun setDateTime(calendar: Calendar, resumer: UnitResumer) {
        // Meters without time support succeed at once, and nothing is written.
        if (!meterVersion.supportsTime) {
            resumer(Result.success(Unit))
            return
        }
        setTimeCallback = resumer
        // The six-byte timestamp gives the frame a length field of 0006.
        write(command(TIME, timestampFormatter.format(calendar.time)), SetTimeErrorHandler(this, resumer))
    }

    override fun getRecordsCount(callback: (Result<Int>) -> Unit) {
        countCallback = callback
        write(command(COUNT), RecordCountErrorHandler(this, callback))
    }

    override fun getEstimatedRecordsCount(callback: (Result<Int>) -> Unit) {
        getRecordsCount { result ->
            callback(result.map { total ->
                (total - deviceStore.getSerialCount(serialNumber)).coerceAtLeast(0).also {
                    lastRecordsCount = it
                    maxCount = it
                }
            })
        }
    }

    /**
     * The records added since the last sync: the read stops at the newest record synced before.
     */
    override fun setMode(mode: RecordsListResumeHandler, enabled: Boolean) {
        // A null timestamp makes RecordFilter keep every record.
        val lastSync = deviceStore.getMacTimestamp(macAddress)
        // Count 0 asks for all records; the parser stops at the last synced record, and
        // RecordFilter then drops older records by date.
        readRecords(0, true, enabled, { result -> mode(result.map { it.filter(RecordFilter(this, lastSync)) }) },
            LatestRecordsErrorHandler(this, mode))
    }

    /**
     * The last lastRecordsCount records, or all of them while that is 0.
     */
    override fun setSetting(resumer: ListResultResumer, enabled: Boolean) {
        // A failure is reported and also fails the resumer; a null error leaves the resumer
        // waiting for the records answer.
        val reportFailure = ReadLastRecordsErrorHandler(this)
        readRecords(lastRecordsCount, false, enabled, resumer) { error ->
            reportFailure(error)
            error?.let { resumer(Result.failure(it)) }
        }
    }

    override fun getRecords(callback: (Result<List<Record>>) -> Unit) {
        // Progress is scaled against the last count answer, or falls back to ProgressFunction's
        // default scale when none came.
        maxCount = meterRecordsCount ?: 0
        readRecords(0, false, false, callback, RecordsErrorHandler(this, callback))
    }

    /**
     * Erases the meter's memory.
     */
    override fun resetSensor(callback: (Result<Unit>) -> Unit) {
        logInfo(Step.DELETE_RECORDS, "deleteRecords", "Deleting records")
        write(command(DELETE), DeleteRecordsCallback(this, callback))
    }

    override fun readBatteryLevel(callback: (Result<Int>) -> Unit) {
        callback(Result.failure(UnsupportedOperationException("$deviceName reports no battery level")))
    }

    override fun shutdown(callback: (Result<Unit>) -> Unit) {
        disconnect()
        callback(Result.success(Unit))
    }

    override fun subscribe(subscriber: ReadingSubscriber) {
        this.subscriber = subscriber
    }

    override fun setListener(listener: ReadingListener) {
        onProgress = listener
    }

    /**
     * V12 firmware reports no record count, so its progress is measured against its memory size.
     */
    fun usesLegacyScale() = meterVersion == MeterVersion.V12

    /**
     * 0 means unknown, so ProgressFunction uses its fallback scale.
     */
    fun hasMaxCount() = maxCount > 0

    /**
     * Errors go to logcat at ERROR and everything else at INFO; the remote copy is always sent at
     * debug level.
     */
    fun log(step: Enum<*>, level: LogLevel, function: String, message: String) {
        val text = "${step.name} $function: $message"
        Log.println(if (level == LogLevel.ERROR) Log.ERROR else Log.INFO, TAG, text)
        BraveMexManager.logDebug(TAG, text)
    }

    fun logInfo(step: Step, function: String, message: String) {
        Log.i(TAG, "${step.name} $function: $message")
        BraveMexManager.logInfo(TAG, "${step.name} $function: $message")
    }

    fun logMessage(operation: Operation, function: String, message: String) {
        Log.i(TAG, "${operation.name} $function: $message")
        BraveMexManager.logInfo(TAG, "${operation.name} $function: $message")
    }

    /**
     * Records a short event code, e.g. "erdr" for a failed erase, in the remote log.
     */
    fun trackEvent(name: String) {
        BraveMexManager.logInfo(TAG, "event $name")
    }

    /**
     * Asks for [count] records, newest first (0 for all). With [stopAtSynced] the parser ends at
     * the newest record synced before; [includeQc] keeps control-solution tests.
     */
    private fun readRecords(
        count: Int,
        stopAtSynced: Boolean,
        includeQc: Boolean,
        callback: (Result<List<Record>>) -> Unit,
        errorHandler: (Throwable?) -> Unit,
    ) {
        // Stored before the write, so the answer finds it whenever it arrives.
        recordsCallback = callback
        // Without a unit answer in this session, the stored unit for the serial is used, or MG if
        // there is none, so RecordsParser always gets a value.
        if (!unitSubject.hasValue()) {
            unitSubject.onNext(deviceStore.getVolumeUnit(serialNumber) ?: GlucoseUnitSetting.MG)
        }
        // Each read gets a fresh parser; onRecords clears it once the records are delivered.
        eighthParser = RecordsParser(
            TimeZone.getDefault(), unitSubject, ::recordsParser,
            LatestReadingCondition(serialNumber, deviceStore), DayChangeCondition(serialNumber, deviceStore),
        ).apply {
            // Note the inversion: stopped is true when the read should not stop at synced records.
            stopped = !stopAtSynced
            active = includeQc
        }
        logMessage(Operation.GET_RECORDS, "getRecords", "Reading ${if (count == 0) "all" else count} records")
        // The count is sent as a two-byte payload, e.g. 25 gives 0019 and 0 gives 0000 for all.
        write(command(RECORDS, "%04X".format(count)), errorHandler)
    }

    private fun onRecordsCount(count: Int) {
        meterRecordsCount = count
        countCallback?.invoke(Result.success(count))
        // Only the first waiting caller gets this count; meterRecordsCount keeps it for getRecords
        // and onRecords.
        countCallback = null
    }

    /**
     * Remembers the newest record and how many the meter holds, so that the next sync stops there.
     */
    private fun onRecords(records: List<Record>) {
        // Cleared first so that later responses no longer reach this read's parser.
        eighthParser = null
        // Records come newest first, so this saves the latest non-GKI reading.
        records.firstOrNull { it.type != MeasurementType.GKI }?.let { deviceStore.saveLastSample(serialNumber, it) }
        meterRecordsCount?.let { deviceStore.setSerialCount(it, serialNumber) }
            ?: deviceStore.addSerialCount(records.size, serialNumber)
        // The sync time for this address, which setMode reads as its cutoff next time.
        deviceStore.saveTimestamp(Date(), macAddress)
        subscriber?.invoke(records)
        recordsCallback?.invoke(Result.success(records))
        // Cleared so that a later records answer cannot reach a finished caller.
        recordsCallback = null
    }

    /**
     * Both consumers wrap the same handler, and the handlers above treat a null argument as
     * success.
     */
    private fun write(hex: String, handler: (Throwable?) -> Unit) {
        writes.add(
            connection.writeCharacteristic(BleUuids.characteristicUuid, hex.hexToByteArray())
                .subscribe(ByteArrayConsumer<Unit>(handler), ThrowableConsumer<Unit>(handler))
        )
    }

    private fun command(code: String, payload: String = ""): String {
        // E.g. command(FIRMWARE) builds the body 0110012066550000; the length field counts payload
        // bytes, which are two hex characters each.
        val body = "01100120" + code + "55" + "%04X".format(payload.length / 2) + payload
        // The checksum covers the body only, not 7B, and is appended as four one-digit bytes in
        // swapped pair order.
        return "7B" + body + body.hexToByteArray().checksum().hexDecode().toHexString() + "7D"
    }

    private companion object {
        const val TAG = "MeterDeviceSession"
        const val TIME = "44"
        const val FIRMWARE = "66"
        const val SERIAL = "77"
        const val UNIT = "AA"
        const val COUNT = "DB"
        const val RECORDS = "DD"
        const val DELETE = "EE"
    }
}
