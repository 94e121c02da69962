package app.chat.unread

import io.getstream.chat.android.models.Channel

/** How many messages of the channel the current user has not read. */
fun unreadMessageCount(channel: Channel): Int = channel.unreadCount
