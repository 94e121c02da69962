// Joins R8's qs.o_2 to kotlin.collections.ArraysKt (M(element, array) = array.contains(element)).
package qs

object o_2 {
    @JvmStatic
    fun <T> M(element: T, array: Array<out T>): Boolean = array.contains(element)
}
