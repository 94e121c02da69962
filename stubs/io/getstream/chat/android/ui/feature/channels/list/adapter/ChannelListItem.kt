// Stand-in for Stream Chat UI's ChannelListItem and ChannelListPayloadDiff (ui-components, not
// served): one row of the channel list, and what changed since the row was last bound.
package io.getstream.chat.android.ui.feature.channels.list.adapter

import io.getstream.chat.android.models.Channel

sealed class ChannelListItem {
    data class ChannelItem(val channel: Channel) : ChannelListItem()
}

data class ChannelListPayloadDiff(
    val nameChanged: Boolean,
    val lastMessageChanged: Boolean,
    val unreadCountChanged: Boolean,
) {
    companion object {
        fun between(old: Channel?, new: Channel) = ChannelListPayloadDiff(
            nameChanged = old?.name != new.name || old.members != new.members,
            lastMessageChanged = old?.messages?.lastOrNull() != new.messages.lastOrNull(),
            unreadCountChanged = old?.unreadCount != new.unreadCount,
        )
    }
}
