/*
 * Long-press handler for messages whose body is empty, so long presses do nothing.
 */
package app.chat.list

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView

class MessageClickListener : MessageListView.MessageLongClickListener {
    override fun onMessageLongClick(message: Message) {
        // Intentionally does nothing
    }
}
