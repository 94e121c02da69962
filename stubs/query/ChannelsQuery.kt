// Stand-in for the chat SDK's stored channel query (stream-chat-android-state, not served) that the
// decompiled ChannelQueryRepository takes.
package query

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

data class ChannelsQuery(val filter: FilterObject, val sort: QuerySorter<Channel>, val cids: Set<String>)
