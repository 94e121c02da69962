/*
 * Inserts the readings, then derives GKI: directly for a single reading, as a batch for any other
 * count.
 */
package datasource

import app.region.model.Reading2

suspend fun ReadingDataSourceImpl.insertReadingsAndHandleGki(readings: List<Reading2>) {
  source.insertReadings(readings)
  when (readings.size) {
    1 -> tryCalculatingGkiForReading(readings.first())
    else -> handleGkiForReadings(readings)
  }
}
