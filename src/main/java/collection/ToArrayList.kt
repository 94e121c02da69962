// Joins collection.toArrayList to Kotlin's Array.toCollection into a new ArrayList.
package collection

fun <T> Array<out T>.toArrayList(): ArrayList<T> = toCollection(ArrayList(size))
