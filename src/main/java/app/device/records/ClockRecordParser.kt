/*
 * Turns records starting with "5123" into a Date and hands it to the callback that dateCallback
 * currently supplies. DateDecoder reads the Date in the given time zone.
 */
package app.device.records

import app.codec.hexToIntArray
import app.glucose.sync.RecordFilter
import java.util.Date
import java.util.TimeZone

class ClockRecordParser(
    timeZone: TimeZone,
    private val dateCallback: () -> ((Date) -> Unit)?
) : RecordFilter() {

    private val dateDecoder = DateDecoder(timeZone)

    override fun accepts(data: String): Boolean = data.startsWith("5123")

    override fun handle(data: String) {
        // The bytes are decoded only when a callback is present, so a null provider result drops
        // the record without parsing it.
        dateCallback.invoke()?.let { action ->
            val bytes = hexToIntArray(data)
            action.invoke(dateDecoder.decodeDate(bytes))
        }
    }
}
