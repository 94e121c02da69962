/*
 * Reads the ten hex digits after an 18-digit header as a Date in the given zone, then hands it to
 * the currently supplied callback, if there is one.
 */
package app.device.parser

import app.glucose.sync.RecordFilter
import java.util.Date
import java.util.TimeZone

class GlucoseRecordParser(zone: TimeZone, private val callback: () -> ((Date) -> Unit)?) :
    RecordFilter() {
    private val dateParser = RecordTimestampParser(zone)

    override fun accepts(data: String): Boolean = data.startsWith("7B0120011044AA0006")

    override fun handle(data: String) {
        callback.invoke()?.invoke(dateParser.parse(data.substring(18).take(10)))
    }
}
