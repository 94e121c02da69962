package logging

/**
 * How much is logged: ALL logs everything, INFO and ERROR from that level up, ASSERT only
 * assertions, NONE nothing. A message's own level is one of these too.
 */
enum class LogLevel {
    LOGLEVEL_ALL,
    LOGLEVEL_INFO,
    LOGLEVEL_ERROR,
    LOGLEVEL_ASSERT,
    LOGLEVEL_NONE;

    companion object {
        /** An error message's level. */
        @JvmField
        val ERROR = LOGLEVEL_ERROR
    }
}
