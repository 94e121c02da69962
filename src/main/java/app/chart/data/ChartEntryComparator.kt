package app.chart.data

import app.chart.line.LineChartPoint

/**
 * A comparator used to sort entries by their timestamp.
 */
class ChartEntryComparator<T> : Comparator<T> {
    /**
     * Compares the timestamps of [o1] and [o2].
     *
     * @return An int < 0 if [o1] has a lower timestamp than [o2].
     */
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be LineChartPoint; any other T fails the cast with
        // ClassCastException.
        return compareValues((o1 as LineChartPoint).timestamp, (o2 as LineChartPoint).timestamp)
    }
}
