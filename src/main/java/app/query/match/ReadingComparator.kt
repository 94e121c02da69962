package app.query.match

import app.region.model.Reading2

/**
 * Orders readings newest first; readings taken at the same time keep the order of their local ids.
 */
class ReadingComparator : Comparator<Reading2> {
    override fun compare(a: Reading2, b: Reading2): Int =
        compareValuesBy(b, a, Reading2::readingTime).takeIf { it != 0 } ?: a.localId.compareTo(b.localId)
}
