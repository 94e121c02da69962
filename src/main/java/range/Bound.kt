/*
 * One endpoint of a range, holding its numeric value and whether that value itself is included.
 */
package range

data class Bound(
    @JvmField val value: Double,
    @JvmField val isInclusive: Boolean
)
