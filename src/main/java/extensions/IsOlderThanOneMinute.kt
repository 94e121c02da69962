package extensions

import java.util.Date

/**
 * True when this time lies more than a minute before now.
 */
fun Date.isOlderThanOneMinute(): Boolean = System.currentTimeMillis() - time > 60_000L
