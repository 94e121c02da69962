// Stands in for Stream Chat UI's scroll to the newest messages of a message list (not served).
package messages

import io.getstream.chat.android.ui.feature.messages.list.MessageListView

class NewestMessagesAction(private val view: MessageListView) : () -> Unit {
    override fun invoke() {
        view.scrollToBottom()
    }
}
