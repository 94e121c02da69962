/*
 * Scans device data for the unit-setting packet and reports mg or mmol to whichever callback the
 * supplier returns at that moment.
 */
package app.device.parser

import com.brarovan.sdk.model.GlucoseUnitSetting
import app.glucose.sync.RecordFilter

internal class UnitReadingParser(private val unitCallback: () -> ((GlucoseUnitSetting) -> Unit)?) : RecordFilter() {
    override fun accepts(data: String): Boolean {
        return data.contains("7B01200110AAAA0001") // Unit setting packet
    }

    override fun handle(data: String) {
        val startIndex = data.indexOf("7B01200110AAAA0001")
        if (startIndex < 0) return

        // The packet ends at the first 7D after its start, and the end index includes those two
        // characters.
        var endIndex = data.indexOf("7D", startIndex)
        if (endIndex < 0) return
        endIndex += 2

        val packet = data.substring(startIndex, endIndex)
        // Characters 18 and 19 follow the 18-character header and select the unit; any other code,
        // or a null callback, is ignored.
        if (packet.length > 20) {
            when (packet.substring(18, 20)) {
                "11" -> unitCallback()?.invoke(GlucoseUnitSetting.MG)
                "22" -> unitCallback()?.invoke(GlucoseUnitSetting.MMOL)
            }
        }
    }
}
