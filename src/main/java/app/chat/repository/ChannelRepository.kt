/*
 * Declares suspending channel storage: clearing, selecting by a list of cids, reading members,
 * inserting, and several updates keyed by cid or by a limit.
 */
package app.chat.repository

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import java.util.Date

interface ChannelRepository {
    suspend fun clearChannels()
    suspend fun selectChannels(cids: List<String>): List<Channel>
    suspend fun selectMembers(cid: String): List<Member>
    /**
     * Takes any Collection, so both lists and sets can be passed.
     */
    suspend fun insertChannels(channels: Collection<Channel>)
    suspend fun updateChannelData(
        cid: String
    )

    suspend fun updateChannelsByLimit(
        limit: Int
    )

    suspend fun updateLastMessageAt(
        cid: String,
        lastMessageAt: Date
    )

    suspend fun updateChannel(
        cid: String
    )
}
