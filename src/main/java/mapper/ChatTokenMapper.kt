package mapper

import java.util.Date

/**
 * Builds the reading-time condition of a readings query for a date range.
 */
class ChatTokenMapper {
    /**
     * Both ends are epoch milliseconds and both are included; without a start only the end bounds
     * the range.
     */
    fun formatRange(start: Date?, end: Date): String =
        if (start == null) " (readingTimeOriginal <= ${end.time}) "
        else " (readingTimeOriginal >= ${start.time} AND readingTimeOriginal <= ${end.time}) "
}
