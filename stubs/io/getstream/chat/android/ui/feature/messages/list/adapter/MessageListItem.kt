// Stand-in for Stream Chat UI's MessageListItem (ui-components, not served): one message row of
// MessageListView.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import io.getstream.chat.android.models.Message

sealed class MessageListItem {
    data class MessageItem(val message: Message, val isMine: Boolean) : MessageListItem()
}
