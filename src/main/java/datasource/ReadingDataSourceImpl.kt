package datasource

import androidx.room.withTransaction
import app.dao.ReadingDao
import app.dao.ReadingDeleter
import app.gki.GkiEntity
import app.mapper.ReadingPairMerger.Companion.findReading
import app.query.match.ReadingQueryMatcher
import app.readings.query.GkiReadingQuery
import app.readings.query.ReadingQuery
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.Unit as ReadingUnit
import app.region.model.SampleType2
import app.region.model.Visibility
import com.brarovan.mmh.storage.Database
import device.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.ReadingGkiResult
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Date
import java.util.UUID
import kotlin.math.floor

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

    /** The DAO, as the GKI upkeep (`*GkiContinuation.kt`) calls it. */
    internal val source get() = this

    override suspend fun insertReadings(readings: ArrayList<Reading2>): List<String> {
        insertReadingsAndHandleGki(readings)
        return readings.map { it.localId }
    }

    /** Drops the GKIs that lost their readings, then generates the missing ones. */
    override suspend fun reCalculateGki() {
        readingDao.deleteUnlinked()
        recalculateGkiForAllReadings()
    }

    /** The visible blood glucose and ketone readings that no stored GKI holds (a GKI id whose GKI is gone counts as none). */
    suspend fun insertGki(): List<Reading2> {
        val held = readingDao.rawQueryReadings(gkiReadingQuery.query(null, null, Visibility.ALL, null, null, null, null, null, null))
            .mapNotNull { it.reading?.localId }.toSet()
        val pairTypes = listOf(ReadingType2.GLUCOSE, ReadingType2.GLUCOSE_GKI, ReadingType2.KETONE, ReadingType2.KETONE_GKI)
        return readingDao.getReadingsByQueryOnce(readingQuery.query(null, null, Visibility.VISIBLE, null, null, pairTypes, null, null, SampleType2.BLOOD))
            .filter { it.localId !in held }
    }

    suspend fun deleteReadings(readings: List<Reading2>) = readingDao.deleteReadingsByLocalIds(readings.map { it.localId })

    suspend fun tryCalculatingGkiForReading(reading: Reading2) {
        handleGkiForReadings(listOf(reading))
    }

    /**
     * Generates a GKI for each of [readings] that has none, with the blood glucose or ketone reading
     * of the same time that has none either (as the editor stores a pair): glucose in mmol/L divided
     * by ketones, as the editor shows it. True when one was made.
     */
    suspend fun handleGkiForReadings(readings: List<Reading2>): Boolean {
        val free = insertGki().groupBy { it.readingTime }
        val taken = HashSet<String>()
        var made = false
        readings.forEach { reading ->
            val sameTime = free[reading.readingTime].orEmpty().filter { it.localId !in taken }
            val own = sameTime.find { it.localId == reading.localId } ?: return@forEach
            val pair = sameTime.map { listOf(own, it) }
                .firstOrNull { it.findReading(ReadingType2.GLUCOSE) != null && it.findReading(ReadingType2.KETONE) != null }
                ?: return@forEach
            val glucose = pair.findReading(ReadingType2.GLUCOSE)!!
            val ketone = pair.findReading(ReadingType2.KETONE)!!.originalValue.value
            val mmol = glucose.originalValue.value / (if (glucose.originalValue.unit == ReadingUnit.MGDL) 18 else 1)
            val value = if (ketone == 0.0) Double.POSITIVE_INFINITY
            else floor(BigDecimal(mmol).divide(BigDecimal(ketone), MathContext(4, RoundingMode.HALF_EVEN)).toDouble() * 10.0) / 10.0
            val gki = GkiEntity(UUID.randomUUID().toString(), ReadingValue(value, ReadingUnit.EMPTY), Reading2.GenerationType.GENERATED, own.readingTime)
            gkiDao.insertGkisBlocking(listOf(gki))
            readingDao.replaceReadings(pair.map { it.copy(gkiId = gki.id) })
            taken += pair.map { it.localId }
            made = true
        }
        return made
    }

    override suspend fun upsert(readings: ArrayList<Reading2>, filterGki: Boolean) {
        database.withTransaction {
            // The stored readings with their GKIs, read once: the copies of the readings (by local id),
            // whose GKIs are dropped too, and the GKIs that the meter worked out
            val stored = if (filterGki) readingDao.getReadingWithDetails() else emptyList()
            val localIds = readings.map { it.localId }.toSet()
            val existing = stored.mapNotNullTo(ArrayList()) { it.reading?.takeIf { copy -> copy.localId in localIds } }
            val deviceGkis = stored.mapNotNull { it.gki }.filter { it.gkiType == Reading2.GenerationType.DEVICE_CALCULATED }.map { it.id }
            upsertBlock(filterGki, readings, existing, deviceGkis)
        }
    }

    override suspend fun replaceReadings(readings: List<Reading2>) {
        database.withTransaction { replaceReadingsAndHandleGki(readings) }
    }

    override suspend fun hasReadings(): Boolean =
        queryReadings(Date(0), Date(Long.MAX_VALUE), Visibility.ALL, limit = 1).isNotEmpty()

    override suspend fun hasVisibleReadings(): Boolean =
        queryReadings(Date(0), Date(Long.MAX_VALUE), Visibility.VISIBLE, limit = 1).isNotEmpty()

    private fun ReadingGkiResult.allReadings(): List<Reading2> = readings + gkiRelations.flatMap { it.readings }
}
