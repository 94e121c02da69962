package logging

/**
 * Default implementation of [ChatLoggerConfig].
 *
 * Contains the minimal log level, with no custom handler to handle the reported logs.
 *
 * @param level The minimal [LogLevel].
 */
public class ChatLoggerConfigImpl(override val level: LogLevel) : ChatLoggerConfig {

    /**
     * Only level is compared, matching hashCode below. Any new field must be added to both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatLoggerConfigImpl) return false
        return level == other.level
    }

    // The handler is always null and contributes 0.
    override fun hashCode(): Int = level.hashCode() * 31

    /**
     * The handler is reported as null because this class never sets one.
     */
    override fun toString(): String = "ChatLoggerConfigImpl(level=$level, handler=null)"
}
