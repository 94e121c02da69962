// Stand-in for Stream Chat's ComparableFieldProvider (models module, not served): gives a model's
// field by name so that QuerySortByField can sort it.
package io.getstream.chat.android.models

interface ComparableFieldProvider {
    fun getComparableField(fieldName: String): Comparable<*>?
}
