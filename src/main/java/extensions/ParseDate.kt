package extensions

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

private val TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSSSSS][.SSS][XXX][XX]")

/**
 * The time of an API timestamp such as 2024-05-01T08:30:00.000000+02:00 (the fraction may be
 * missing or have three digits, the offset may be Z or lack its colon).
 */
fun parseDate(text: String): Date = Date.from(OffsetDateTime.parse(text, TIMESTAMP).toInstant())

/** The time of an API timestamp, or null when the text is not one. */
fun String.parseDateLenient(): Date? = runCatching { parseDate(this) }.getOrNull()
