// Stand-in for Stream Chat UI's MessageListView (ui-components, not served): a plain Android view
// with the messages of a channel, oldest first, each with its author, text and date, and the
// author's initials where the avatar predicate allows.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface MessageLongClickListener {
        fun onMessageLongClick(message: Message)
    }

    fun interface ShowAvatarPredicate {
        fun shouldShow(messageItem: MessageListItem.MessageItem): Boolean
    }

    /** Toggles a reaction of the given type on a message. */
    fun interface ReactionHandler {
        fun i(message: Message, reactionType: String)
    }

    /** Told of a message that the user opened from the list. */
    fun interface r_2 {
        fun c(message: Message)
    }

    /** Told that the user asked for the newest messages. */
    fun interface h0_2 {
        fun e()
    }

    /** The reaction handler that the message options hand reactions to. */
    lateinit var n0: ReactionHandler

    /** The handler that a reactions dialog checks before it closes. */
    var W0: Any? = null

    private var items: List<MessageListItem.MessageItem> = emptyList()
    private var longClickListener: MessageLongClickListener? = null
    private var showAvatarPredicate = ShowAvatarPredicate { !it.isMine }

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = MessageAdapter()
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun scrollToBottom() {
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    fun setMessageLongClickListener(listener: MessageLongClickListener?) {
        longClickListener = listener
    }

    fun setShowAvatarPredicate(predicate: ShowAvatarPredicate) {
        showAvatarPredicate = predicate
        recyclerView.adapter?.notifyItemRangeChanged(0, items.size)
    }

    /** Shows [messages]; those of [currentUserId] are the user's own and sit on the right. */
    @Suppress("NotifyDataSetChanged")
    fun setMessages(messages: List<Message>, currentUserId: String?) {
        items = messages.map { MessageListItem.MessageItem(it, it.user.id == currentUserId) }
        recyclerView.adapter?.notifyDataSetChanged()
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    private class MessageHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val avatar = TextView(row.context)
        val author = TextView(row.context)
        val text = TextView(row.context)
        val date = TextView(row.context)

        init {
            val column = LinearLayout(row.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(author)
                addView(text)
                addView(date)
            }
            row.addView(avatar)
            row.addView(column)
        }
    }

    private inner class MessageAdapter : RecyclerView.Adapter<MessageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageHolder(
            LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            val item = items[position]
            val user = item.message.user
            holder.row.gravity = if (item.isMine) Gravity.END else Gravity.START
            holder.avatar.isVisible = showAvatarPredicate.shouldShow(item)
            holder.avatar.text = user.name.split(" ").filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.first().uppercase() }.ifEmpty { user.id.take(1).uppercase() }
            holder.author.text = user.name.ifEmpty { user.id }
            holder.text.text = item.message.text
            holder.date.text = ChatUI.dateFormatter.formatDate(item.message.createdAt)
            holder.row.setOnLongClickListener {
                longClickListener?.onMessageLongClick(item.message)
                longClickListener != null
            }
        }
    }
}
