package datasource

import app.region.model.Reading2

suspend fun ReadingDataSourceImpl.upsertBlock(filterGki: Boolean, readings: List<Reading2>, existing: ArrayList<Reading2>) {
  // Drop the GKIs of existing and incoming readings; they are recalculated at the end
  if (filterGki) {
    (existing + readings)
      .mapNotNull { it.gkiRemoteId }
      .distinct()
      .forEach { source.deleteGkiByRemoteId(it) }
  }

  // Every incoming reading needs a remoteId; a null throws mid-loop after earlier inserts.
  readings.forEach { reading ->
    source.getReadingByRemoteId(reading.remoteId!!)
    if (reading.gki == null) {
      source.insertReading(reading)
    }
  }

  // Rebuilds the GKIs deleted above.
  if (filterGki) {
    reCalculateGki()
  }
}
