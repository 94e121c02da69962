package app.query.match

import app.region.model.Reading2
import app.region.model.ReadingSource

/**
 * Narrows the readings a query returned to the given sources and ids, newest first, and at most
 * [limit] of them when a limit is given.
 */
class ReadingQueryMatcher(private val sorter: ReadingSorter, private val filter: ReadingFilter) {
    fun match(
        readings: List<Reading2>,
        sources: List<ReadingSource>?,
        localIds: List<String>?,
        serverIds: List<String>?,
        limit: Int? = null,
    ): List<Reading2> {
        val matching = sorter.sort(filter.filter(readings, sources, localIds, serverIds))
        return if (limit == null) matching else matching.take(limit)
    }
}
