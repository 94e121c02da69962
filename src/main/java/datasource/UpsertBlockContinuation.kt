package datasource

import app.region.model.Reading2

suspend fun ReadingDataSourceImpl.upsertBlock(filterGki: Boolean, readings: List<Reading2>, existing: ArrayList<Reading2>, deviceGkis: List<String>) {
  // Drop the GKIs of existing and incoming readings; they are recalculated at the end. The GKIs calculated
  // on the meter (deviceGkis) are left untouched, as in ReadingDao.removeGki.
  if (filterGki) {
    (existing + readings)
      .mapNotNull { it.gkiRemoteId }
      .distinct()
      .filter { it !in deviceGkis }
      .forEach { source.deleteGkiByRemoteId(it) }
  }

  // Each reading replaces its stored copies: the one of its local id and the one of its server id.
  readings.forEach { reading ->
    source.deleteReadings(listOfNotNull(reading, reading.serverId?.let { source.getReadingByRemoteId(it) }))
    source.insertReading(reading)
  }

  // Rebuilds the GKIs deleted above.
  if (filterGki) {
    reCalculateGki()
  }
}
