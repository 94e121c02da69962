/*
 * Declares suspending operations on stored channel queries: clearing them, looking up results by
 * filter and sort, and updating results from a ChannelsQuery.
 */
package app.chat.repository

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import query.ChannelsQuery

interface ChannelQueryRepository {
    suspend fun clearQueries()
    suspend fun selectChannelsByQuery(
        filter: FilterObject,
        sort: QuerySorter<Channel>
    ): Any?

    suspend fun updateQueryResults(
        query: ChannelsQuery
    )
}
