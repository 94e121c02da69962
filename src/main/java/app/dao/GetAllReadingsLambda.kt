/*
 * Callable wrapper that hands already loaded readings and GKI rows to ReadingDao.combineReadings
 * to get one ReadingGkiResult.
 */
package app.dao

import app.gki.GkiWithReading
import app.region.model.Reading2
import result.ReadingGkiResult

class GetAllReadingsLambda(
    val dao: ReadingDao
) {
    suspend operator fun invoke(
        readings: List<Reading2>,
        gkis: List<GkiWithReading>
    ): ReadingGkiResult = dao.combineReadings(readings, gkis)
}
