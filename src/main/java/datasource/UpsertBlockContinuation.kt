package datasource

import app.region.model.Reading2

suspend fun ReadingDataSourceImpl.upsertBlock(filterGki: Boolean, readings: List<Reading2>, existing: ArrayList<Reading2>) {
  // Drop the GKIs of existing and incoming readings; they are recalculated at the end. GKIs calculated
  // on the meter are left untouched, as in ReadingDao.removeGki.
  if (filterGki) {
    val deviceGkis = source.getReadingWithDetails().mapNotNull { it.gki }.filter { it.gkiType == Reading2.GenerationType.DEVICE_CALCULATED }.map { it.id }
    (existing + readings)
      .mapNotNull { it.gkiRemoteId }
      .distinct()
      .filter { it !in deviceGkis }
      .forEach { source.deleteGkiByRemoteId(it) }
  }

  // Each reading replaces its stored copies: the one of its local id and the one of its server id.
  readings.forEach { reading ->
    source.deleteReadings(listOfNotNull(reading, reading.serverId?.let { source.getGkiByRemoteId(it) }))
    source.insertReading(reading)
  }

  // Rebuilds the GKIs deleted above.
  if (filterGki) {
    reCalculateGki()
  }
}
