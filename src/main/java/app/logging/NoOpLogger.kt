package logging

import logger.Logger

/**
 * No-operation implementation of [Logger].
 */
public class NoOpLogger : Logger {
    /**
     * Every message and throwable is dropped, and nothing is written or rethrown.
     */
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // No operation
    }
}
