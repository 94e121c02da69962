package app.chat

import io.getstream.chat.android.ui.feature.messages.list.MessageListView

class ChatMessageListener : MessageListView.k0_2 {

    /**
     * Returns false for every item.
     */
    override fun a(item: op.b_2.c_2): Boolean = false
}
