// Joins R8's qs.u_2 to kotlin.collections.CollectionsKt (MutableCollections: Y = removeAll(predicate)).
package qs

object u_2 {
    @JvmStatic
    fun <T> Y(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
}
