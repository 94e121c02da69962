// Stand-in for Stream Chat UI's message list listener container (ui-components, not served), handed in by the list.
package messagelist

import actions.GiphyAction
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

interface FiltersFragment {
    fun interface MessageClickListener {
        fun onMessageClick(message: Message)
    }

    fun interface ActionClickListener {
        fun onActionClick(action: GiphyAction)
    }

    fun interface UserClickListener {
        fun onUserClick(user: User)
    }

    fun interface LinkClickListener {
        fun onLinkClick(url: String)
    }

    fun interface AttachmentClickListener {
        fun onAttachmentClick(message: Message, attachment: Attachment)
    }

    fun messageClickListener(): MessageClickListener
    fun actionClickListener(): ActionClickListener
    fun userClickListener(): UserClickListener
    fun linkClickListener(): LinkClickListener
    fun attachmentClickListener(): AttachmentClickListener
}
