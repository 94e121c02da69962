package dates

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date

/**
 * A reading's date and time as shown to the user, in the zone it was taken in: this zone id, else
 * the offset it was stored with, else the device's zone.
 */
fun String?.serializeDate(offset: String?, date: Date): String {
    val zone = runCatching { ZoneId.of(this ?: offset) }.getOrDefault(ZoneId.systemDefault())
    return ZonedDateTime.ofInstant(date.toInstant(), zone)
        .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
}
