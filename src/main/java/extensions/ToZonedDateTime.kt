package extensions

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * The same instant in the device's time zone.
 */
fun Date.toZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(toInstant(), ZoneId.systemDefault())
