/*
 * Pairs each "5125" time packet with the "5126" measurement packet that follows it and decodes
 * them into Record values. The records build up in a list, and onResult gets progress along the
 * way. When the expected count is reached or the minimum stop condition matches, emitRecords
 * reports 1.0, passes the list, trimmed by the maximum stop condition, to onRecords, and resets
 * all state. currentIndex, totalCount and lastCount are shared between handle, parseMeasurement
 * and updateProgress. A measurement can only be used after its time packet.
 */
package app.device.records

import android.util.Log
import app.codec.hexToIntArray
import app.codec.takeUntil
import app.glucose.sync.SampleParser
import app.glucose.sync.StopCondition
import app.util.validatePackets
import com.brarovan.sdk.model.EventPart
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementTime
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record
import com.brarovan.sdk.model.RecordEvent
import com.brarovan.sdk.model.SyncParams
import io.reactivex.subjects.PublishSubject
import java.util.TimeZone
import kotlin.NoWhenBranchMatchedException
import kotlin.math.floor

internal class MeasurementRecordsParser(
    private val onRecords: () -> ((List<Record>) -> Unit)?,
    private val onResult: () -> ((SyncParams) -> Unit)?,
    maxStopParsingCondition: StopCondition<Record>,
    minStopParsingCondition: StopCondition<Record>,
    timeZone: TimeZone
) : SampleParser(maxStopParsingCondition, minStopParsingCondition) {

    private val dateDecoder = DateDecoder(timeZone)
    /**
     * Every packet part handled is announced on this subject with the index it belongs to.
     */
    private val outputEvents = PublishSubject.create<RecordEvent>()
    val events: io.reactivex.subjects.PublishSubject<RecordEvent> = outputEvents
    private val records = mutableListOf<Record>()

    /**
     * Both counts are set from outside. updateProgress uses them as the denominator of the
     * progress fraction, and totalCount also decides when the batch is complete.
     */
    var lastCount = 0
    var totalCount = 0
    /**
     * Holds the time half until its measurement half arrives. A second time packet replaces an
     * unmatched one.
     */
    private var pendingTimeData: String? = null
    private var currentIndex = 0

    override fun accepts(data: String): Boolean {
        return data.startsWith("5125") || data.startsWith("5126")
    }

    override fun handle(data: String) {
        when {
            data.startsWith("5125") -> {
                pendingTimeData = data
                outputEvents.onNext(RecordEvent(currentIndex, EventPart.TIME_PART))
            }
            data.startsWith("5126") -> {
                val timeData = pendingTimeData
                if (timeData != null) {
                    val measurement = hexToIntArray(data)
                    val timeBytes = hexToIntArray(timeData)
                    validatePackets(arrayListOf(timeBytes, measurement), MEASUREMENT_CODES)
                    try {
                        // True means the minimum stop condition matched and emitRecords has
                        // already run, so nothing more may happen for this packet.
                        if (parseMeasurement(timeBytes, measurement)) {
                            return
                        }
                    } catch (e: IllegalArgumentException) {
                        // An unsupported type drops the record, but the index still advances so
                        // that progress and completion count it.
                        updateProgress(currentIndex + 1)
                    }
                    // Example: with totalCount 3, the third measurement leaves currentIndex at 3,
                    // 3 > 3 is false, and the batch is emitted.
                    if (totalCount > currentIndex) {
                        pendingTimeData = null
                        outputEvents.onNext(RecordEvent(currentIndex, EventPart.MEASUREMENT_PART))
                    } else {
                        emitRecords()
                    }
                } else {
                    // A measurement with no stored time packet is only logged, and the index does
                    // not advance.
                    Log.e("TaiDocRecordsParser", "Did not found measurement time part!")
                }
            }
            else -> {
                Log.e("TaiDocRecordsParser", "Invalid measurement data")
            }
        }
    }

    fun emitRecords() {
        // Full progress is reported before the records are handed over, even when no onRecords
        // action is present.
        onResult.invoke()?.invoke(SyncParams(1.0))
        onRecords.invoke()?.let { action ->
            spreadDuplicateTimes(records)
            action.invoke(records.takeUntil(::maxStopParsing))
        }
        // The reset lets the next batch start from zero. updateProgress(0) only sets currentIndex,
        // because a zero index reports nothing.
        lastCount = 0
        pendingTimeData = null
        updateProgress(0)
        records.clear()
    }

    private fun parseMeasurement(timeBytes: IntArray, measurementBytes: IntArray): Boolean {
        var measurementType: MeasurementType
        val measurementFlags = MeasurementFlags(measurementBytes)
        val allowedTypes = MeasurementFlags.ALLOWED_TYPES
        val kind = measurementFlags.kind
        val type = measurementFlags.type
        // Kind 3 selects the QC variants, and hematocrit maps the same for every kind. Example:
        // byte 5 = 232 gives kind 3 and type (232 and 60) shr 2 = 10, which is allowed, so the
        // record is GLUCOSE_QC.
        measurementType = when {
            kind == 3 -> when {
                type in allowedTypes -> MeasurementType.GLUCOSE_QC
                type == 7 -> MeasurementType.KETONE_QC
                type == 6 -> MeasurementType.HEMATOCRIT
                else -> throw IllegalArgumentException("Unsupported type $type")
            }
            type in allowedTypes -> MeasurementType.GLUCOSE
            type == 7 -> MeasurementType.KETONE
            type == 6 -> MeasurementType.HEMATOCRIT
            else -> throw IllegalArgumentException("Unsupported type $type")
        }
        // A 16-bit little-endian raw value. Ketone values are divided by 30, and every value is
        // floored to one decimal: raw 100 as ketone gives 3.333, then 3.3.
        var value = ((measurementBytes[3] shl 8) + measurementBytes[2]).toDouble()
        if (measurementType == MeasurementType.KETONE || measurementType == MeasurementType.KETONE_QC) {
            value /= 30.0
        }
        value = floor(value * 10) / 10

        // The unit is chosen by the position of the type in MeasurementType.
        val valueUnits = when (measurementType.ordinal) {
            0, 2, 4 -> GlucoseUnitSetting.MG
            1, 3, 5 -> GlucoseUnitSetting.MMOL
            6 -> null
            7 -> GlucoseUnitSetting.PERCENT
            8 -> GlucoseUnitSetting.GDL
            else -> throw NoWhenBranchMatchedException()
        }
        val parsedDate = dateDecoder.decodeDate(timeBytes)

        // Kinds 0 and 3 both count as a general measurement.
        val measurementTime = when (kind) {
            1 -> MeasurementTime.PRE
            2 -> MeasurementTime.POST
            else -> MeasurementTime.GENERAL
        }
        val record = Record(value, measurementType, valueUnits, parsedDate, measurementTime, null)
        // The record that matches the minimum stop condition is not added. The batch ends at once,
        // and returning true tells handle to skip its own bookkeeping.
        if (!stopped && minStopCondition.matches(record)) {
            emitRecords()
            return true
        }
        // Progress advances before filtering, so QC and hematocrit records that are skipped below
        // still count toward the total.
        updateProgress(currentIndex + 1)
        val records = records
        val listOf = listOf(MeasurementType.GLUCOSE_QC, MeasurementType.KETONE_QC)
        if (measurementType in listOf) {
            // QC records are kept only while the parser is active.
            if (!active) {
                return false
            }
        } else if (measurementType == MeasurementType.HEMATOCRIT) {
            // A hematocrit record is kept only directly after a glucose record, and only when its
            // value is not 65535.0.
            val lastRecord = records.lastOrNull<Record>()
            val typeIsGlucose = lastRecord?.type == MeasurementType.GLUCOSE
            if (!(typeIsGlucose && (record.valueIn(valueUnits) != 65535.0))) {
                return false
            }
        }
        records.add(record)
        if (measurementType == MeasurementType.HEMATOCRIT) {
            // Each kept hematocrit record also adds a derived hemoglobin record at 0.34 times its
            // value, floored to one decimal: 45.0 gives 15.3.
            val valueHb = floor(record.valueIn(null) * 0.34 * 10) / 10
            records.add(Record(
                valueHb,
                MeasurementType.HEMOGLOBINE,
                GlucoseUnitSetting.GDL,
                parsedDate,
                measurementTime,
                null
            ))
        }
        return false
    }

    /**
     * Stores k as currentIndex and reports k/f for a nonzero k. f is totalCount once stopped, or
     * when k passes lastCount, and lastCount otherwise. Example: totalCount 4, lastCount 0 and k 2
     * report 0.5. Nothing is reported when f is 0 or equals k, because the final 1.0 comes from
     * emitRecords.
     */
    fun updateProgress(k: Int) {
        currentIndex = k
        if (k != 0) {
            var f = if (!stopped) {
                if (k > lastCount) totalCount else lastCount
            } else {
                totalCount
            }
            if (f != 0 && k != f) {
                val beforeCount = currentIndex.toDouble() / f
                onResult.invoke()?.invoke(SyncParams(beforeCount))
            }
        }
    }
    /**
     * The index is ignored, and once stopped no record ends the list early.
     */
    private fun maxStopParsing(record: Record, k: Int): Boolean {
        return if (!stopped) {
            maxStopCondition.matches(record)
        } else false
    }

    companion object {
        val MEASUREMENT_CODES = arrayListOf(37, 38)
    }
}
