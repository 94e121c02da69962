package app.mapper

import app.region.model.Reading2
import com.brarovan.mmh.network.readings.model.Reading

/**
 * Maps stored readings to the readings API's model, for uploading them in one request.
 */
class ReadingListMapper(private val entityMapper: ReadingEntityMapper) {
    fun toNetworkReadings(readings: List<Reading2>): List<Reading> = readings.map { entityMapper.toNetworkReading(it) }
}
