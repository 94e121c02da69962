// Joins R8's jt.m_2 to kotlin.ranges.RangesKt (O = coerceAtLeast).
package jt

object m_2 {
    @JvmStatic
    fun O(value: Long, minimumValue: Long): Long = value.coerceAtLeast(minimumValue)
}
