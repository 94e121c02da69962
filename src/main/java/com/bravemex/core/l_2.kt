// Joins com.bravemex.core.l_2 (an R8-merged static helper) to kotlin.collections' toMap: b = a read-only copy of a map.
package com.bravemex.core

object l_2 {
    @JvmStatic
    fun <K, V> b(map: Map<K, V>): Map<K, V> = map.toMap()
}
