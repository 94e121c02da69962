/*
 * Adapts a flow of reading-source lists into a flow of reading-origin lists by wrapping each
 * downstream collector. Every upstream list becomes one downstream list in the same order, with
 * the unknown origin placed first when the check on sources passes.
 */
package app.repository

import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import source.ReadingSourceEntity as ReadingSource

class ReadingOriginFlow(
    private val upstream: Flow<List<ReadingSource>>,
    private val sources: ReadingOriginSources
) : Flow<List<ReadingOrigin>> {

    override suspend fun collect(collector: FlowCollector<List<ReadingOrigin>>) {
        // Nothing is mapped until collect is called, and each call collects upstream again through
        // a new wrapper.
        upstream.collect(ReadingOriginCollector(collector, sources))
    }

    private class ReadingOriginCollector(
        private val downstream: FlowCollector<List<ReadingOrigin>>,
        private val sources: ReadingOriginSources
    ) : FlowCollector<List<ReadingSource>> {

        /**
         * Maps each reading source to a device origin, preceded by the unknown origin when the reading DAO reports it
         */
        override suspend fun emit(value: List<ReadingSource>) {
            val readingOrigins = value.map {
                ReadingOrigin.Device(
                    it.serialNumber,
                    it.macAddress,
                    it.name
                )
            }

            // insertReadingsBatch is called once per upstream emission; when it returns false,
            // takeIf yields null and listOfNotNull drops it, leaving only device origins.
            downstream.emit(
                listOfNotNull(
                    ReadingOrigin.Unknown.takeIf { _ -> sources.readingDao.insertReadingsBatch() }
                ) + readingOrigins
            )
        }
    }
}
