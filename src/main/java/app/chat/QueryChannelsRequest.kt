/*
 * Immutable parameters for querying a list of channels: a filter, paging by offset and limit, a
 * sort order, and per-channel message and member limits. Presence and watch are fixed to true, and
 * the sort is converted to its DTO form once, at construction.
 */
package app.chat

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter

public class QueryChannelsRequest(
    public val filter: FilterObject,
    public val offset: Int = 0,
    public val limit: Int,
    public val querySort: QuerySorter<Channel> = QuerySortByField(),
    public val messageLimit: Int = 0,
    public val memberLimit: Int = 1
) {

    public val presence: Boolean = true

    public val watch: Boolean = true

    /**
     * Computed once in the initializer, and because querySort is a val it always matches the sort
     * this request holds.
     */
    public val querySortDto: List<Map<String, Any>> = querySort.toDto()

    /**
     * Equality covers only the constructor values. Presence and watch are constants and
     * querySortDto is derived from querySort, so leaving them out changes nothing.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is QueryChannelsRequest -> false
        filter != other.filter -> false
        offset != other.offset -> false
        limit != other.limit -> false
        querySort != other.querySort -> false
        messageLimit != other.messageLimit -> false
        memberLimit != other.memberLimit -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = filter.hashCode()
        // Int fields are added directly, since an Int's hash is its own value.
        result = 31 * result + offset
        result = 31 * result + limit
        result = 31 * result + querySort.hashCode()
        result = 31 * result + messageLimit
        result = 31 * result + memberLimit
        return result
    }

    override fun toString(): String = "QueryChannelsRequest(filter=$filter, offset=$offset, limit=$limit, " +
            "querySort=$querySort, messageLimit=$messageLimit, memberLimit=$memberLimit)"
}
