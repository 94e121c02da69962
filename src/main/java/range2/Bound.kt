/*
 * One end of a range: a limit value, inclusive or exclusive.
 */
package range2

data class Bound(
    val value: Double,
    val isInclusive: Boolean,
)
