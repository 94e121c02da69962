/*
 * Replaces the stored copies of the given readings, deletes the GKIs linked to user-entered
 * readings, then recalculates GKI for one reading or the batch.
 */
package datasource

import app.region.model.Reading2
import app.region.model.ReadingSource

suspend fun ReadingDataSourceImpl.replaceReadingsAndHandleGki(
  readings: List<Reading2>,
) {
  source.deleteReadings(readings)
  source.insertReadings(readings)

  // Delete the GKIs linked to user-entered readings
  readings.filter { it.source == ReadingSource.USER_ENTERED }
    .mapNotNull { it.gkiRemoteId }
    .distinct()
    .forEach {
      source.deleteGkiByRemoteId(it)
    }

  // An empty list also takes the batch branch.
  when (readings.size) {
    1 -> tryCalculatingGkiForReading(readings.first())
    else -> handleGkiForReadings(readings)
  }
}
