package app.query.match

import app.region.model.Reading2

/**
 * Sorts readings with the given order.
 */
class ReadingSorter(private val comparator: Comparator<Reading2>) {
    fun sort(readings: List<Reading2>): List<Reading2> = readings.sortedWith(comparator)
}
