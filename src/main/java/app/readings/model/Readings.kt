/*
 * Holds reading models and a count that is stored on its own, not computed from items.
 */
package app.readings.model

import com.brarovan.mmh.domain.model.ReadingModel

data class Readings(
    val items: List<ReadingModel>,
    val count: Int
)
