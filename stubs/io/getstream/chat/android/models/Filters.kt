// Stand-in for Stream Chat's channel filters (io.getstream.chat.android.models, not served): the
// and/in filters that the channel list asks for, evaluated by the in-memory ChatClient.
package io.getstream.chat.android.models

sealed class FilterObject {
    /** True when [channel] passes the filter; "type", "id", "cid" and "members" are channel fields, others extra data. */
    abstract fun matches(channel: Channel): Boolean
}

data class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(channel: Channel): Boolean = filterObjects.all { it.matches(channel) }
}

data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(channel: Channel): Boolean {
        val fieldValues: Collection<Any?> = when (fieldName) {
            "type" -> listOf(channel.type)
            "id" -> listOf(channel.id)
            "cid" -> listOf(channel.cid)
            "members" -> channel.members.map { it.userId }
            else -> when (val value = channel.extraData[fieldName]) {
                is Collection<*> -> value
                else -> listOf(value)
            }
        }
        return fieldValues.any { it in values }
    }
}

object Filters {
    fun and(vararg filterObjects: FilterObject): FilterObject = AndFilterObject(filterObjects.toSet())

    fun `in`(fieldName: String, vararg values: String): FilterObject = InFilterObject(fieldName, values.toSet())

    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
