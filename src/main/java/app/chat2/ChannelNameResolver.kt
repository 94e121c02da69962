package app.chat2

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.helper.ChannelNameFormatter

/**
 * The chat UI's channel titles, as the helper's title resolver words them.
 */
class ChannelNameResolver(private val helper: StreamChatHelper) : ChannelNameFormatter {
    override fun formatChannelName(channel: Channel, currentUser: User?): String =
        helper.customChannelNameFormatter.conversationTitle(channel, currentUser)
}
