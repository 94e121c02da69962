package datasource

import app.dao.ReadingDao
import app.region.model.Reading2
import app.region.model.ReadingType2
import app.region.model.ReadingSource
import app.region.model.SampleType2
import app.region.model.Visibility
import device.DeviceEntity
import kotlinx.coroutines.flow.Flow
import result.ReadingGkiResult
import java.util.Date

/**
 * Reading access extends ReadingDao with date-range queries, inserts and GKI upkeep.
 */
interface ReadingDataSourceApi : ReadingDao {

  fun observeReadings(
    from: Date,
    to: Date,
    visibility: Visibility,
    query: String,
    sources: List<ReadingSource>,
    ids: List<String>,
    remoteIds: List<String>?,
    filterGki: Boolean?,
    filterCgm: SampleType2?,
  ): Flow<List<Reading2>>

  /**
   * By default only visible readings are returned, and every other filter is null.
   */
  suspend fun queryReadings(
    fromDate: Date,
    toDate: Date,
    visibility: Visibility = Visibility.VISIBLE,
    sources: List<ReadingSource>? = null,
    ids: List<String>? = null,
    limit: Int? = null,
    filterCgm: SampleType2? = null,
  ): List<Reading2>

  suspend fun insertReadings(readings: ArrayList<Reading2>): List<String>

  /**
   * Generates GKI's from new entries with gki == null and stores them. Each time a GKI is generated
   * we need to recalculate GKI's again.
   */
  suspend fun reCalculateGki()

  /**
   * When filterGki is true, the GKIs of touched readings are dropped and rebuilt.
   */
  suspend fun upsert(readings: ArrayList<Reading2>, filterGki: Boolean)

  override suspend fun replaceReadings(readings: List<Reading2>)

  /**
   * The readings without a GKI and the GKIs with their readings that match the filters, again on
   * every change; null filters match everything.
   */
  fun observeMatching(
    from: Date?,
    to: Date?,
    visibility: Visibility,
    search: String?,
    tags: List<String>?,
    readingTypes: List<ReadingType2>?,
    devices: List<DeviceEntity>?,
    includeUserEntered: Boolean?,
    sampleType: SampleType2?,
  ): Flow<ReadingGkiResult>

  suspend fun hasReadings(): Boolean

  suspend fun hasVisibleReadings(): Boolean

  fun readingsFlow(): Flow<List<Reading2>> = getReadingsFlow()
}
