package datasource

import androidx.room.withTransaction
import app.dao.ReadingDao
import app.dao.ReadingDeleter
import app.query.match.ReadingQueryMatcher
import app.readings.query.GkiReadingQuery
import app.readings.query.ReadingQuery
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.SampleType2
import app.region.model.Visibility
import com.brarovan.mmh.storage.Database
import device.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.ReadingGkiResult
import java.util.Date

/**
 * The readings in Room: the DAO's own calls, and the filtered queries built by [readingQuery] (the
 * readings without a GKI) and [gkiReadingQuery] (the GKIs with their readings).
 */
class ReadingDataSourceImpl(
    private val readingDao: ReadingDao,
    private val gkiDao: ReadingDeleter,
    private val readingQuery: ReadingQuery,
    private val gkiReadingQuery: GkiReadingQuery,
    private val matcher: ReadingQueryMatcher,
    private val database: Database,
) : ReadingDataSourceApi, ReadingDao by readingDao {

    override fun observeMatching(
        from: Date?,
        to: Date?,
        visibility: Visibility,
        search: String?,
        tags: List<String>?,
        readingTypes: List<ReadingType2>?,
        devices: List<DeviceEntity>?,
        includeUserEntered: Boolean?,
        sampleType: SampleType2?,
    ): Flow<ReadingGkiResult> {
        @Suppress("UNCHECKED_CAST")
        return readingDao.getReadingsFlowMatching(
            readingQuery.query(from, to, visibility, search, tags, readingTypes, devices, includeUserEntered, sampleType),
            gkiReadingQuery.query(from, to, visibility, search, tags, readingTypes, devices, includeUserEntered, sampleType),
        ) as Flow<ReadingGkiResult>
    }

    override fun observeReadings(
        from: Date,
        to: Date,
        visibility: Visibility,
        query: String,
        sources: List<ReadingSource>,
        ids: List<String>,
        remoteIds: List<String>?,
        filterGki: Boolean?,
        filterCgm: SampleType2?,
    ): Flow<List<Reading2>> =
        observeMatching(from, to, visibility, query.ifBlank { null }, null, null, null, filterGki, filterCgm)
            .map { matcher.match(it.allReadings(), sources, ids, remoteIds) }

    override suspend fun queryReadings(
        fromDate: Date,
        toDate: Date,
        visibility: Visibility,
        sources: List<ReadingSource>?,
        ids: List<String>?,
        limit: Int?,
        filterCgm: SampleType2?,
    ): List<Reading2> {
        val result = readingDao.getAllReadingsOnce(
            readingQuery.query(fromDate, toDate, visibility, null, null, null, null, null, filterCgm),
            gkiReadingQuery.query(fromDate, toDate, visibility, null, null, null, null, null, filterCgm),
        )
        return matcher.match(result.allReadings(), sources, ids, null, limit)
    }

    override suspend fun insertReadings(readings: ArrayList<Reading2>): List<String> {
        readingDao.insertReadings(readings)
        reCalculateGki()
        return readings.map { it.localId }
    }

    /**
     * GKIs come from the meter and the server with their readings; this drops the GKIs that lost
     * their readings.
     */
    override suspend fun reCalculateGki() {
        readingDao.deleteUnlinked()
    }

    override suspend fun upsert(readings: ArrayList<Reading2>, filterGki: Boolean) {
        database.withTransaction {
            if (filterGki) {
                // GKIs calculated on the meter are left untouched, as in ReadingDao.removeGki; the stored
                // GKIs are read only when a reading names one (the server's readings name none).
                val gkiIds = readings.mapNotNull { it.gkiId }.distinct()
                val deviceGkis = if (gkiIds.isEmpty()) emptyList() else readingDao.getReadingWithDetails().mapNotNull { it.gki }.filter { it.gkiType == Reading2.GenerationType.DEVICE_CALCULATED }.map { it.id }
                gkiIds.filter { it !in deviceGkis }.forEach { readingDao.deleteGkiByRemoteId(it) }
            }
            readingDao.replaceReadings(readings)
        }
        if (filterGki) reCalculateGki()
    }

    override suspend fun replaceReadings(readings: List<Reading2>) {
        database.withTransaction { readingDao.replaceReadings(readings) }
    }

    override suspend fun hasReadings(): Boolean =
        queryReadings(Date(0), Date(Long.MAX_VALUE), Visibility.ALL, limit = 1).isNotEmpty()

    override suspend fun hasVisibleReadings(): Boolean =
        queryReadings(Date(0), Date(Long.MAX_VALUE), Visibility.VISIBLE, limit = 1).isNotEmpty()

    private fun ReadingGkiResult.allReadings(): List<Reading2> = readings + gkiRelations.flatMap { it.readings }
}
