package datasource

import timber.log.Timber

/**
 * Recalculates GKI for all readings in the database that still don't have a GKI.
 */
suspend fun ReadingDataSourceImpl.recalculateGkiForAllReadings() {
  // As we add more GKIs we need to keep calculating GKIs for new readings
  var shouldRecalculateGki = true

  while (shouldRecalculateGki) {
    val readings = source.insertGki()
    Timber.i("current readings without gki: ${readings.size}")
    // The loop ends only when handleGkiForReadings returns false, so each pass must eventually
    // report no change.
    shouldRecalculateGki = when (handleGkiForReadings(readings)) {
      true -> true
      false -> false
    }
  }
}
