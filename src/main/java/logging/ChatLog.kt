// Joins R8's merged access to Stream's log (validator and logger, priority as its level number) to
// stream-log's StreamLog, through its public calls (its validator and logger fields are internal):
// StreamLog.log checks the installed validator itself.
package logging

import io.getstream.log.Priority
import io.getstream.log.StreamLog

object ChatLog {
    private fun priority(level: Int): Priority = Priority.values().first { it.level == level }

    object validator {
        fun isLoggable(level: Int, tag: String): Boolean = StreamLog.isInstalled
    }

    object writer {
        fun log(level: Int, tag: String, message: String, throwable: Throwable?) =
            StreamLog.log(priority(level), tag, throwable) { message }
    }
}
