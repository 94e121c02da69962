package app.query.match

import app.region.model.Reading2
import app.region.model.ReadingSource

/**
 * Keeps the readings that match every given list; a null or empty list matches every reading.
 */
class ReadingFilter {
    fun filter(
        readings: List<Reading2>,
        sources: List<ReadingSource>?,
        localIds: List<String>?,
        serverIds: List<String>?,
    ): List<Reading2> = readings.filter { reading ->
        (sources.isNullOrEmpty() || reading.source in sources) &&
            (localIds.isNullOrEmpty() || reading.localId in localIds) &&
            (serverIds.isNullOrEmpty() || reading.serverId in serverIds)
    }
}
