/*
 * Keeps every record for V12 meters, when there is no last-sync date, or when the meter supports
 * units; otherwise it drops records dated before the minute-truncated sync time.
 */
package app.device.protocol

import app.chat.util.ChatUtils
import java.util.Date
import com.brarovan.sdk.model.Record as MeterRecord

class RecordFilter(
    private val session: MeterDeviceSession,
    private val date: Date?,
) : (Any) -> Boolean {
    override fun invoke(record: Any): Boolean {
        val meterRecord = record as MeterRecord
        if (session.usesLegacyScale()) return true
        date ?: return true
        if (session.meterVersion.supportsUnit) return true
        val cutoff = Date(ChatUtils.truncateToMinute(date))
        return !meterRecord.date.before(cutoff)
    }
}
