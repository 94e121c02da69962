/*
 * Decides for each priority whether an entry is loggable under the configured LogLevel. ALL and
 * NONE ignore priority.
 */
package logging

import androidx.activity.i_2
import logger.LoggableValidator

public class LogLevelChecker(public val logLevel: LogLevel) : LoggableValidator {

    override fun isLoggable(priority: Int, tag: String): Boolean = when (logLevel) {
        LogLevel.LOGLEVEL_ALL -> true
        // Stricter levels raise the threshold on the derived value: INFO from 3, ERROR from 5,
        // ASSERT from 6.
        LogLevel.LOGLEVEL_INFO -> i_2.a(priority) >= 3
        LogLevel.LOGLEVEL_ERROR -> i_2.a(priority) >= 5
        LogLevel.LOGLEVEL_ASSERT -> i_2.a(priority) >= 6
        LogLevel.LOGLEVEL_NONE -> false
    }
}
