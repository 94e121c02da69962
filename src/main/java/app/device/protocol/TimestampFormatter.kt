package app.device.protocol

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TimestampFormatter {
    /**
     * Locale.ROOT keeps digits ASCII on any device; times use the device's default zone.
     */
    private val timestampFormat: SimpleDateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).apply {
        timeZone = TimeZone.getDefault()
    }
}
