package app.util

object ListConverter {

    /** The first element, or null for an empty list. */
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
