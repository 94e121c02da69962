/*
 * Loads the device's newest stored value, type and timestamp from DeviceStore at construction and
 * on each reload(), which also clears the reached flag. As records are fed to matches(), it first
 * waits for one equal to that stored record, then reports the first record whose truncated time
 * differs from the stored timestamp's. Because reached carries over between calls, the order in
 * which records are passed decides the result.
 */
package app.glucose.sync

import app.chat.util.ChatUtils
import storage.device.DeviceStore
import com.brarovan.sdk.model.Record as Reading
import com.brarovan.sdk.model.MeasurementType as ReadingType
import java.util.Date

// Once the newest stored record has been seen, matches the first record that falls outside its period.
class DayChangeCondition(
    val id: String,
    val deviceDataStore: DeviceStore
) : StopCondition<Reading> {

    var lastValue: Float = 0f
    var unit: ReadingType = ReadingType.GLUCOSE
    var lastTime: Date = Date(0)

    var reached: Boolean = false

    init {
        reload()
    }

    /**
     * A null or non-Reading argument makes the cast throw; the value check uses exact Float
     * equality after converting the sample to its own unit.
     */
    override fun matches(record: Any?): Boolean {
        (record as Reading).let { sample ->
            reached = reached
                || (sample.valueIn((sample.unit)).toFloat() == lastValue
                && sample.type == unit
                && ChatUtils.truncateToMinute(sample.date) == ChatUtils.truncateToMinute(lastTime))

            val sameMinuteAsLatest = ChatUtils.truncateToMinute(sample.date) == ChatUtils.truncateToMinute(lastTime)

            // Example: a record equal to the stored one sets reached and returns false; a
            // following record in the same truncated minute also returns false; the first record
            // with a different truncated time returns true and resets reached, so another match is
            // needed before the next true.
            val dayEdge = reached && !sameMinuteAsLatest
            reached = reached && !dayEdge

            return dayEdge
        }
    }

    override fun reload() = deviceDataStore.run {
        lastValue = getLastValue(id)
        unit = getLastSampleType(id)
        lastTime = getLastTimestamp(id)
        reached = false
    }
}
