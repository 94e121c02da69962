/*
 * Reloads the stored newest value, type and timestamp for the id at construction and on each
 * reload(); matches() keeps no state, and its dates must be equal to the millisecond, since Date
 * equality compares exact times.
 */
package app.glucose.sync

import storage.device.DeviceStore
import com.brarovan.sdk.model.Record as Reading
import com.brarovan.sdk.model.MeasurementType as ReadingType
import java.util.Date

/**
 * Matches the newest [Reading] stored for the device: same value, type and date.
 */
class LatestReadingCondition(
    val id: String,
    val deviceDataStore: DeviceStore
) : StopCondition<Reading> {

    /**
     * Nullable: if the store yields null, no record can match, because a converted Float never
     * equals null.
     */
    var lastValue: Float? = 0f
    var unit: ReadingType = ReadingType.GLUCOSE
    var lastTime: Date = Date(0)

    init {
        reload()
    }

    override fun matches(record: Any?): Boolean {
        (record as Reading).let { sample ->
            val sampleValue = sample.valueIn((sample.unit)).toFloat()
            return sampleValue == lastValue
                && sample.type == unit
                && sample.date == lastTime
        }
    }

    /**
     * Call after the store's latest reading changes, otherwise matches() keeps comparing against
     * the values loaded earlier.
     */
    override fun reload() = deviceDataStore.run {
        lastValue = getLastValue(id)
        unit = getLastSampleType(id)
        lastTime = getLastTimestamp(id)
    }
}
