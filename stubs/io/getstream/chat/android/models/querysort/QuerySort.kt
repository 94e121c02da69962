// Stand-in for Stream Chat's query sorting (io.getstream.chat.android.models.querysort, not served):
// sort specs by field name that the in-memory ChatClient applies to channel lists.
package io.getstream.chat.android.models.querysort

import io.getstream.chat.android.models.ComparableFieldProvider

interface QuerySorter<T : ComparableFieldProvider> {
    val comparator: Comparator<in T>

    fun toDto(): List<Map<String, Any>>
}

/** Sorts by the named fields in order; direction 1 ascending, -1 descending, nulls last. */
class QuerySortByField<T : ComparableFieldProvider>(
    private val specs: List<Pair<String, Int>> = emptyList(),
) : QuerySorter<T> {

    override val comparator: Comparator<in T> = Comparator { a, b ->
        for ((field, direction) in specs) {
            @Suppress("UNCHECKED_CAST")
            val left = a.getComparableField(field) as Comparable<Any>?
            val right = b.getComparableField(field)
            val order = when {
                left == null && right == null -> 0
                left == null -> 1
                right == null -> -1
                else -> direction * left.compareTo(right)
            }
            if (order != 0) return@Comparator order
        }
        0
    }

    override fun toDto(): List<Map<String, Any>> = specs.map { (field, direction) ->
        mapOf("field" to field, "direction" to direction)
    }

    override fun equals(other: Any?): Boolean = other is QuerySortByField<*> && other.specs == specs

    override fun hashCode(): Int = specs.hashCode()

    companion object {
        fun <T : ComparableFieldProvider> descByName(fieldName: String): QuerySortByField<T> =
            QuerySortByField(listOf(fieldName to -1))
    }
}
