/*
 * Turns a hex string of byte pairs into a Date in the given zone: year as an offset from 2000,
 * then month, day, hour, minute and an optional second.
 */
package app.device.parser

import app.codec.byteChunkAt
import app.codec.hexToFirstInt
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class RecordTimestampParser(val zone: TimeZone) {
    fun parse(input: String): Date {
        val calendar = Calendar.getInstance().apply {
            timeZone = zone
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
        }

        // Empty input returns the current time in the zone, with seconds and milliseconds cleared.
        if (input.isNotEmpty()) {
            val year = 2000 + hexToFirstInt(byteChunkAt(0, input))
            // Calendar months count from 0, so a decoded month of 3 becomes 2, which is March.
            val month = hexToFirstInt(byteChunkAt(2, input)) - 1
            val day = hexToFirstInt(byteChunkAt(4, input))
            val hour = hexToFirstInt(byteChunkAt(6, input))
            val minute = hexToFirstInt(byteChunkAt(8, input))
            // Inputs shorter than 12 characters carry no seconds pair.
            val second = if (input.length >= 12) hexToFirstInt(byteChunkAt(10, input)) else 0

            calendar.set(year, month, day, hour, minute, second)
        }

        return calendar.time
    }
}
