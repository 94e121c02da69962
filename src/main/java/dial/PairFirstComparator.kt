/*
 * Orders pairs by their Float first component alone, ignoring the second.
 */
package dial

import java.util.Comparator

class PairFirstComparator<T> : Comparator<Pair<Float, T>> {
    override fun compare(a: Pair<Float, T>, b: Pair<Float, T>): Int = compareValues(a.first, b.first)
}
