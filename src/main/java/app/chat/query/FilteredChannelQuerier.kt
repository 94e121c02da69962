/*
 * Declares a channel query that takes a request, two strings, a stream FilterObject and a
 * QuerySortByField, and returns an untyped Call, so callers must cast the result themselves.
 */
package app.chat.query

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField
import calls.Call
import calls.Request

internal interface FilteredChannelQuerier {
    fun queryFilteredChannels(
        request: Request<*>,
        serverRequest: String,
        dateJoinedChannel: String,
        channelCount: FilterObject,
        dateJoinedAcct: QuerySortByField<*>,
    ): Call<*>
}
