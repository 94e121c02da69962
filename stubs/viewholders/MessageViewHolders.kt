// Stand-in for Stream Chat UI's message list row holders (ui-components, not served): each keeps the item it is bound to.
package viewholders

import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import messagelist.FiltersFragment

abstract class MessageItemViewHolder(private val item: MessageListItem) {
    fun boundItem(): MessageListItem = item
}

class MediaAttachmentsViewHolder(item: MessageListItem) : MessageItemViewHolder(item)

class ActionMessageViewHolder(item: MessageListItem) : MessageItemViewHolder(item)

class TimeFilterMapper(item: MessageListItem) : MessageItemViewHolder(item)

class TextMessageViewHolder(item: MessageListItem) : MessageItemViewHolder(item)

class FileAttachmentsViewHolder(item: MessageListItem) : MessageItemViewHolder(item)

/** A link row; its link clicks go to the list's [listenerContainer]. */
class LinkAttachmentsViewHolder(item: MessageListItem, val listenerContainer: FiltersFragment) : MessageItemViewHolder(item)
