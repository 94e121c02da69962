/*
 * Rebuilds a Date from bit fields packed into bytes 2 to 5, in a fixed time zone, at whole-minute
 * precision.
 */
package app.device.records

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateDecoder(private val zone: TimeZone) {

    // Date and time fields are bit-packed into bytes 2 to 5.
    fun decodeDate(bytes: IntArray): Date {
        // The masks keep only the field bits: 6 bits for the minute and 5 bits for the hour.
        val minute = bytes[4] and 0x3f
        val hour = bytes[5] and 0x1f
        val i2: Int = bytes[2]
        val i3: Int = bytes[3]
        val calendar: Calendar = Calendar.getInstance(zone)
        // Year comes from the upper 7 bits of byte 3. The month joins the top 3 bits of byte 2
        // with bit 0 of byte 3, minus 1 for Calendar's zero-based months. Example: byte2 0x6F and
        // byte3 0x30 give day 15, month index 2 (March) and year 2024.
        calendar.set(Calendar.YEAR, (i3 shr 1) + 2000)
        calendar.set(Calendar.MONTH, (i2 shr 5) + ((i3 and 1) shl 3) - 1)
        calendar.set(Calendar.DAY_OF_MONTH, i2 and 0x1f)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed, so the same packet always yields an equal Date.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val date: Date = calendar.time
        return date
    }
}
