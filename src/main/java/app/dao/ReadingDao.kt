/*
 * Defines storage for Reading2 records and the GKI rows linked to them, with default methods built
 * from the abstract queries. Several defaults first delete a GKI by remote identifier, when one is
 * given or found, and then change the reading. Raw queries return joined GkiWithReading rows,
 * which combineReadings folds into one relation per GKI.
 */
package app.dao

import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.gki.GkiRelation
import app.gki.GkiWithReading
import app.region.model.Reading2
import result.ReadingGkiResult
import java.util.Date

interface ReadingDao {
    suspend fun insertReading(reading: Reading2)

    suspend fun insertReadings(readings: List<Reading2>)

    suspend fun insertReadingsBatch(): Boolean

    fun getReadingsFlow(): kotlinx.coroutines.flow.Flow<List<Reading2>>

    fun getReadingsFlowMatching(rangeQuery: SupportSQLiteQuery, kindsQuery: SupportSQLiteQuery): kotlinx.coroutines.flow.Flow<*>

    /**
     * Runs the range query and the kinds query as two separate reads, then merges them. For
     * example, join rows (g1,r1), (g1,r2), (null,r3) and (g2,null) give g1 with [r1,r2] and g2
     * with [], while the readings list passes through unchanged.
     */
    suspend fun getAllReadingsOnce(
        rangeQuery: SupportSQLiteQuery,
        kindsQuery: SupportSQLiteQuery,
    ): ReadingGkiResult {
        val readings = getReadingsByQueryOnce(rangeQuery)
        val gkis = rawQueryReadings(kindsQuery)
        return combineReadings(readings, gkis)
    }

    suspend fun deleteReadingsByLocalIds(localIdentifiers: List<String>)

    suspend fun getReadingsByQueryOnce(query: SupportSQLiteQuery): List<Reading2>

    @RawQuery
    suspend fun rawQueryReadings(query: SupportSQLiteQuery): List<GkiWithReading>

    fun insertReadingSync(reading: Reading2)

    suspend fun getPendingReadings(): List<Reading2>

    /**
     * The join returns one row per GKI and reading; rows of the same GKI become one relation.
     */
    fun combineReadings(
        readings: List<Reading2>,
        gkis: List<GkiWithReading>
    ): ReadingGkiResult = ReadingGkiResult(
        readings,
        gkis.filter { it.gki != null }.groupBy({ it.gki!! }, { it.reading })
            .map { (gki, rows) -> GkiRelation(gki, rows.filterNotNull()) },
    )

    suspend fun getReadingsBetweenDates(
        start: Date,
        end: Date
    ): List<Reading2>

    suspend fun getHiddenReadingsBetweenDates(
        start: Date,
        end: Date
    ): List<Reading2>

    suspend fun deleteHiddenReadingsBefore(date: Date)

    suspend fun deleteAllReadings()

    suspend fun removeReadingAfterGki(remoteId: String)

    suspend fun deleteReadingByRemoteId(remoteId: String)

    suspend fun deleteGkiByRemoteId(remoteId: String)

    /**
     * The reading is read before it is deleted because its gkiId is the GKI's remote identifier
     * here. A missing reading or a null gkiId skips the GKI delete, but the reading delete still
     * runs.
     */
    suspend fun deleteReadingByRemoteIdAndRemoveGkiIfExists(remoteId: String) {
        val reading = getReadingByRemoteId(remoteId)
        reading?.gkiId?.let { deleteGkiByRemoteId(it) }
        deleteReadingByRemoteId(remoteId)
    }

    suspend fun getReadingByRemoteId(remoteId: String): Reading2?

    suspend fun markReadingAsHiddenAt(localIdentifier: String, date: Date)
    suspend fun unmarkReadingAsHiddenAt(localIdentifier: String, date: Date)
    suspend fun deleteReadingByLocalIdAndRemoveGkiIfProvided(localIdentifier: String, remoteIdentifier: String?) {
        if (remoteIdentifier != null) {
            deleteGkiByRemoteId(remoteIdentifier)
        }
        deleteReadingsByLocalIds(listOf(localIdentifier))
    }

    /**
     * The GKI is deleted only when remoteIdentifier is non-null, and the reading is then hidden
     * with the current time. unmarkReadingAsHidden below follows the same order.
     */
    suspend fun markReadingAsHidden(remoteIdentifier: String?,localIdentifier: String) {
        if (remoteIdentifier != null) {
            deleteGkiByRemoteId(remoteIdentifier)
        }
        markReadingAsHiddenAt(localIdentifier = localIdentifier, Date())
    }

    suspend fun unmarkReadingAsHidden(localIdentifier: String, remoteIdentifier: String?) {
        if (remoteIdentifier != null) {
            deleteGkiByRemoteId(remoteIdentifier)
        }
        unmarkReadingAsHiddenAt(localIdentifier = localIdentifier, Date())
    }

    suspend fun getDeletedReadings() :List<Reading2>
    suspend fun getHiddenReadings(): List<Reading2>
    suspend fun getSyncedReadings(): List<Reading2>
    suspend fun getReadingWithDetails(): List<GkiWithReading>
    suspend fun getGkiList(readingId: String): List<GkiWithReading>

    suspend fun removeGkiForReading(readingId: String)

    /**
     * Only the first joined row for remoteId decides the outcome. A DEVICE_CALCULATED GKI returns
     * with nothing deleted. An empty list or a null gki counts as not device-calculated, so
     * removeGkiForReading and then removeReadingAfterGki both run.
     */
    suspend fun removeGki(remoteId: String) {
        val gkiEntity = getGkiList(remoteId)
            .firstOrNull()

        // GKIs calculated on the device are left untouched
        val isRpts = gkiEntity?.gki?.gkiType == Reading2.GenerationType.DEVICE_CALCULATED
        if (isRpts) return
        removeGkiForReading(remoteId)
        removeReadingAfterGki(remoteId)
    }


    /**
     * deleteUnlinked runs before deleteAllReadings, and deleteAllGkis is not called here.
     */
    suspend fun deleteAll() {
        deleteUnlinked()
        deleteAllReadings()
    }

    suspend fun deleteUnlinked()

    suspend fun deleteAllGkis()

    suspend fun deleteHiddenReadings()

    /**
     * Each stored reading whose localId matches an incoming one is removed before the insert, so
     * the new list replaces those rows. Incoming readings with unknown IDs are simply added.
     */
    suspend fun replaceReadings(readings: List<Reading2>) {
        val idsToDelete = readings.map { it.localId } // Extract IDs
        deleteReadingsByLocalIds(idsToDelete) // Delete using extracted IDs
        insertReadings(readings) // Insert the new readings
    }

}
