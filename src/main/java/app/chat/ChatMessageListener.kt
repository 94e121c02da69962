/*
 * Avatar predicate for a Stream message list that returns false for every message item, so no
 * avatar is shown.
 */
package app.chat

import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem

class ChatMessageListener : MessageListView.ShowAvatarPredicate {

    override fun shouldShow(item: MessageListItem.MessageItem): Boolean = false
}
