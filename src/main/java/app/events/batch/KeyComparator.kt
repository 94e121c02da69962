package app.events.batch

/**
 * A [Comparator] for selecting a field from objects and comparing the fields.
 *
 * @param T Type of object to compare.
 * @property keySelector A function to select a field from the object.
 */
internal class KeyComparator<T>(
    val keySelector: (T) -> Comparable<Any>
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Both keys are compared through the first key's compareTo, so their types must be
        // compatible.
        return compareValues(keySelector(o1), keySelector(o2))
    }
}
