package app.chat.channel

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/**
 * The newest message of the channel that the list shows: not deleted, not shadowed, not a thread
 * reply unless also shown in the channel. Null when there is none.
 */
fun latestVisibleMessage(channel: Channel): Message? = channel.messages.lastOrNull { message ->
    message.deletedAt == null && !message.shadowed && (message.parentId == null || message.showInChannel)
}
