// Joins R8's qs.x_2 to kotlin.collections.CollectionsKt (S0 = toMutableList).
package qs

object x_2 {
    @JvmStatic
    fun <T> S0(collection: Collection<T>): MutableList<T> = collection.toMutableList()
}
