package app.device.protocol

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimestampFormatter {
    /**
     * Locale.ROOT keeps digits ASCII on any device; times use the device's default zone.
     */
    private val timestampFormat: SimpleDateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).apply {
        timeZone = TimeZone.getDefault()
    }

    /**
     * The date as the meter's set-time payload: one byte each for year since 2000, month, day,
     * hour, minute and second, e.g. 2024-03-05 14:30:00 gives "1803050E1E00".
     */
    fun format(date: Date): String =
        timestampFormat.format(date).chunked(2).joinToString("", transform = HexByteFormatter(this))
}
