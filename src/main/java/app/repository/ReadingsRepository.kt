package app.repository

import app.dao.ReadingStore
import app.mapper.NetworkReadingMapper
import app.mapper.ReadingEntityMapper
import app.mapper.ReadingListMapper
import app.mapper.ReadingMapper
import app.mapper.ReadingMapper3
import app.mapper.ReadingOriginEntityMapper
import app.mapper.ReadingPairMerger
import app.mapper.ChartDataMapper
import app.network.readings.ReadingsApi
import app.readings.model.FilterState
import app.readings.model.Readings
import app.region.model.Reading2
import app.region.model.ReadingType2
import app.region.model.SampleType2
import app.region.model.Visibility
import app.tags.ResultListener
import com.brarovan.mmh.domain.model.AllReadingsSerializable
import com.brarovan.mmh.domain.model.GkiEntitySerializable
import com.brarovan.mmh.domain.model.GkiRelationSerializable
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.ReadingOrigin
import device.DeviceEntity
import app.mapper.MeterNames
import com.brarovan.mmh.domain.model.ReadingValueSerializable
import com.brarovan.mmh.domain.model.SingleReading
import com.brarovan.mmh.network.readings.model.PatchReadings
import com.brarovan.mmh.network.readings.model.ReadingType
import com.brarovan.mmh.network.readings.model.SampleType
import datasource.ReadingDataSourceApi
import chart.readings.AggregationPeriod
import chart.readings.ChartLineData
import com.brarovan.mmh.network.readings.model.chart.AggregationInterval
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import result.ReadingGkiResult
import java.util.Date

/**
 * The readings: those in Room, and their sync with the readings API (download what changed since
 * the last sync, upload what has no server id yet).
 */
class ReadingsRepository(
    private val readingsApi: ReadingsApi,
    val readingsDao: ReadingDataSourceApi,
    private val readingMapper: ReadingMapper3,
    private val networkReadingMapper: NetworkReadingMapper,
    private val readingEntityMapper: ReadingEntityMapper,
    private val mapper: ReadingMapper,
    private val pairMerger: ReadingPairMerger,
    private val readingSourceDao: ReadingStore,
    private val readingOriginMapper: ReadingOriginEntityMapper,
    private val userDetailsRepository: UserDetailsRepository,
    private val chartDataMapper: ChartDataMapper,
    private val readingListMapper: ReadingListMapper,
    private val readingsUpdatedNotifier: ResultListener,
) {

    val readingDao: ReadingDataSourceApi
        get() = readingsDao

    /**
     * The readings that [filter] selects (all visible ones without a filter), newest first, again
     * on every change; a GKI and its two readings are one item.
     */
    fun observeReadings(filter: FilterState?): Flow<Readings> {
        val state = filter ?: FilterState.DEFAULT
        return readingsDao.observeMatching(
            Date.from(state.dateSelection.start.toInstant()),
            // All reaches to the newest reading, whenever it was taken.
            if (state.dateSelection.preset == FilterState.DateSelection.DateRangePreset.All) null else Date.from(state.dateSelection.end.toInstant()),
            Visibility.valueOf(state.visibility.name),
            state.searchText,
            state.tags,
            readingTypesOf(state.type),
            // The meters of the source filter, and whether it takes the readings entered by hand.
            state.readingOrigins?.filterIsInstance<ReadingOrigin.Device>()
                ?.map { DeviceEntity(it.serialNumber, it.macAddress, it.name, MeterNames.shortNameOf(it.name)) },
            state.readingOrigins?.contains(ReadingOrigin.Unknown),
            state.sampleType?.let { SampleType2.valueOf(it.name) },
        ).map { toReadings(it) }
    }

    suspend fun getReading(localId: String, isGki: Boolean): ReadingModel? {
        return if (isGki) {
            val rows = gkiRows(localId)
            val gki = rows.firstNotNullOfOrNull { it.gki } ?: return null
            pairMerger.merge(gki, rows.mapNotNull { it.reading })
        } else {
            findReading(localId)?.let { readingMapper.toPojo(it) }
        }
    }

    suspend fun getLastReading(): SingleReading? =
        readingsDao.queryReadings(Date(0), Date(), Visibility.ALL, limit = 1).firstOrNull()?.let { readingMapper.toPojo(it) }

    suspend fun getReadingsSince(date: Date): List<SingleReading> =
        readingsDao.queryReadings(date, Date(), Visibility.ALL).map { readingMapper.toPojo(it) }

    suspend fun hasReadingsInLast30Days(): Boolean =
        readingsDao.queryReadings(Date(System.currentTimeMillis() - THIRTY_DAYS_MS), Date(), Visibility.ALL, limit = 1)
            .isNotEmpty()

    /**
     * Stores the readings, replacing those with the same local ids; with [shouldPreSync] the
     * readings without a server id go up at once.
     */
    suspend fun saveReadings(readings: List<SingleReading>, shouldPreSync: Boolean = false) {
        readingsDao.upsert(ArrayList(readings.map { readingMapper.toEntity(it) }), true)
        if (shouldPreSync) uploadPendingReadings()
        readingsUpdatedNotifier.onComplete()
    }

    /**
     * Stores an edited reading: a single reading, or both readings of a GKI pair.
     */
    suspend fun save(reading: ReadingModel, shouldPreSync: Boolean) = when (reading) {
        is SingleReading -> saveReadings(listOf(reading), shouldPreSync)
        is CombinedReading -> saveReadings(listOf(reading.first, reading.second), shouldPreSync)
    }

    suspend fun deleteReading(localId: String, isGki: Boolean) {
        readingsOf(localId, isGki).forEach { reading ->
            reading.serverId?.let { readingsApi.deleteReading(it, false) }
            readingsDao.deleteReadingByLocalIdAndRemoveGkiIfProvided(reading.localId, reading.gkiId)
        }
        readingsUpdatedNotifier.onComplete()
    }

    suspend fun hideReading(localId: String, isGki: Boolean) {
        readingsOf(localId, isGki).forEach { readingsDao.markReadingAsHidden(it.gkiId, it.localId) }
        readingsUpdatedNotifier.onComplete()
    }

    suspend fun unhideReading(localId: String, isGki: Boolean) {
        readingsOf(localId, isGki).forEach { readingsDao.unmarkReadingAsHidden(it.localId, it.gkiId) }
        // Unhiding dropped the pair's GKI; it is made again from the visible readings.
        readingsDao.reCalculateGki()
        readingsUpdatedNotifier.onComplete()
    }

    /**
     * Shows every hidden reading again; with [syncNow] the server shows its hidden readings again
     * too.
     */
    suspend fun unhideAllReadings(syncNow: Boolean) {
        readingsDao.getHiddenReadings().forEach { readingsDao.unmarkReadingAsHidden(it.localId, it.gkiId) }
        readingsDao.reCalculateGki()
        if (syncNow) readingsApi.patchReadings(PatchReadings())
        readingsUpdatedNotifier.onComplete()
    }

    /**
     * Brings the glucose, ketone and GKI readings changed on the server since [since] into Room:
     * changed ones replace the stored ones with the same server id, deleted ones are removed.
     * Returns how many came.
     */
    suspend fun downloadReadings(since: Date): Int {
        val now = Date()
        val downloaded = readingsApi.getReadingsUpdatedSince(
            ReadingEntityMapper.formatDate(since),
            ReadingEntityMapper.formatDate(now),
            "KETONE",
            "GLUCOSE",
            "GLUCOSE_KETONE_INDEX",
            SampleType.values().map { it.name },
            true,
            PRECISION,
        )
        // A stored copy loses its GKI unless the meter worked it out (ReadingDao.removeGki); the new copy keeps that one.
        val meterGkiIds = downloaded.mapNotNull { it.readingId }.associateWith { id ->
            readingsDao.removeGki(id)
            readingsDao.getReadingByRemoteId(id)?.gkiId.also { readingsDao.deleteReadingByRemoteId(id) }
        }
        // The server's own GKI readings are not stored: the app keeps GKIs as GKI entries, made on the device.
        val kept = downloaded.filter { it.deletedAt == null && it.readingType != ReadingType.GLUCOSE_KETONE_INDEX }
            .map { networkReadingMapper.toEntity(it).let { r -> r.copy(gkiId = meterGkiIds[r.serverId]) } }
        if (kept.isNotEmpty()) readingsDao.insertReadings(ArrayList(kept))
        userDetailsRepository.saveLastSyncedDateAndNotify(now)
        readingsUpdatedNotifier.onComplete()
        return downloaded.size
    }

    /**
     * Uploads the readings without a server id; the server's copies then replace them. Returns how
     * many went up.
     */
    suspend fun uploadPendingReadings(): Int {
        val pending = readingsDao.getPendingReadings()
        if (pending.isEmpty()) return 0
        val response = readingsApi.createReadings(readingListMapper.toNetworkReadings(pending), PRECISION)
        readingsDao.deleteReadingsByLocalIds(pending.map { it.localId })
        // The server's copies (under new local ids) stay linked to the GKI that the meter worked out.
        val gkiIds = pending.associate { (it.readingTime to it.originalValue) to it.gkiId }
        readingsDao.insertReadings(ArrayList(response.processedReadings.map { networkReadingMapper.toEntity(it).let { r -> r.copy(gkiId = gkiIds[r.readingTime to r.originalValue]) } }))
        readingsUpdatedNotifier.onComplete()
        return pending.size
    }

    /**
     * Removes every stored reading, as on logout.
     */
    suspend fun clearReadings() {
        readingsDao.deleteAll()
    }

    /**
     * Every stored reading, hidden ones too, as the diagnostics report writes them: the readings
     * without a GKI, and each GKI with the readings it was made from.
     */
    suspend fun getAllReadings(): AllReadingsSerializable {
        val result = readingsDao.observeMatching(null, null, Visibility.ALL, null, null, null, null, null, null).first()
        val gkiRelations = result.gkiRelations.map { relation ->
            val gki = relation.gki
            GkiRelationSerializable(
                GkiEntitySerializable(
                    gki.id,
                    ReadingValueSerializable(gki.value.value.toString(), gki.value.unit.name),
                    gki.gkiType.name,
                    ReadingEntityMapper.formatDate(gki.readingTime),
                    gki.readingType.name,
                ),
                readingListMapper.toNetworkReadings(relation.readings),
            )
        }
        return AllReadingsSerializable(
            result.readings.size + result.gkiRelations.sumOf { it.readings.size },
            readingListMapper.toNetworkReadings(result.readings),
            gkiRelations,
        )
    }

    /**
     * The chart lines of the readings that [filter] selects, with what one point stands for: the
     * single readings in Room while the range reaches back less than [CLOUD_DAYS] days, else the
     * readings API's averages per day, week, month or year, by the length of the range. Ketones
     * are those of the filter's sample type (blood without one).
     */
    suspend fun fetchData(filter: FilterState): Pair<List<ChartLineData>, AggregationPeriod> {
        val sampleType = filter.sampleType ?: app.readings.model.SampleType2.BLOOD
        val range = filter.dateSelection
        if (range.requiredApiLevel() < CLOUD_DAYS) {
            val result = readingsDao.observeMatching(
                Date.from(range.start.toInstant()),
                Date.from(range.end.toInstant()),
                Visibility.valueOf(filter.visibility.name),
                filter.searchText,
                filter.tags,
                null,
                null,
                null,
                null,
            ).first()
            val readings = (result.readings + result.gkiRelations.flatMap { it.readings }).filter {
                it.readingType !in KETONE_TYPES || it.sampleType.name == sampleType.name
            }
            return chartDataMapper.map(ReadingGkiResult(readings, result.gkiRelations), sampleType) to
                AggregationPeriod.None
        }
        val days = range.dayCount()
        val interval = when {
            days <= 31 -> AggregationInterval.DAY
            days <= 120 -> AggregationInterval.WEEK
            days <= 730 -> AggregationInterval.MONTH
            else -> AggregationInterval.YEAR
        }
        val stats = readingsApi.getReadingsStats(
            listOf("GLUCOSE", "KETONE", "GLUCOSE_KETONE_INDEX"),
            ReadingEntityMapper.formatDate(Date.from(range.start.toInstant())),
            ReadingEntityMapper.formatDate(Date.from(range.end.toInstant())),
            interval.name.lowercase(),
            filter.tags.orEmpty(),
            listOf(SampleType.BLOOD.name, sampleType.name).distinct(),
        )
        return chartDataMapper.map(stats.first(), interval, sampleType)
    }

    /**
     * [fetchData] after waiting [delayMillis].
     */
    suspend fun fetchWithDelay(filter: FilterState, delayMillis: Long): Pair<List<ChartLineData>, AggregationPeriod> {
        delay(delayMillis)
        return fetchData(filter)
    }

    private suspend fun findReading(localId: String): Reading2? =
        readingsDao.queryReadings(Date(0), Date(Long.MAX_VALUE), Visibility.ALL, ids = listOf(localId)).firstOrNull()

    private suspend fun readingsOf(localId: String, isGki: Boolean): List<Reading2> =
        if (isGki) gkiRows(localId).mapNotNull { it.reading } else listOfNotNull(findReading(localId))

    // A GKI pair's id is its GKI's id; the DAO's getGkiList takes a reading's server id.
    private suspend fun gkiRows(gkiId: String) = readingsDao.getReadingWithDetails().filter { it.gki?.id == gkiId }

    private fun toReadings(result: ReadingGkiResult): Readings {
        val items = result.readings.map<Reading2, ReadingModel> { readingMapper.toPojo(it) } +
            result.gkiRelations.mapNotNull { pairMerger.merge(it.gki, it.readings) }
        return Readings(items.sortedByDescending { it.readingTime }, items.size)
    }

    companion object {
        private const val THIRTY_DAYS_MS = 30L * 24 * 60 * 60 * 1000
        private const val PRECISION = "millisecond"
        private const val CLOUD_DAYS = 28
        private val KETONE_TYPES = listOf(ReadingType2.KETONE, ReadingType2.KETONE_GKI, ReadingType2.KETONE_QC)

        /**
         * The reading types a type filter selects; ALL selects every type.
         */
        fun readingTypesOf(types: List<FilterState.FilterType>): List<ReadingType2>? {
            if (types.isEmpty() || FilterState.FilterType.ALL in types) return null
            return types.flatMap {
                when (it) {
                    FilterState.FilterType.ALL -> emptyList()
                    FilterState.FilterType.GKI -> listOf(ReadingType2.GKI)
                    FilterState.FilterType.GLUCOSE -> listOf(ReadingType2.GLUCOSE, ReadingType2.GLUCOSE_GKI)
                    FilterState.FilterType.KETONES -> listOf(ReadingType2.KETONE, ReadingType2.KETONE_GKI)
                }
            }
        }
    }
}
