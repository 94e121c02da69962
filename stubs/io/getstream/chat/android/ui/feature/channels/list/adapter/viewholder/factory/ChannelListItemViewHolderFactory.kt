// Stand-in for Stream Chat UI's ChannelListItemViewHolderFactory (ui-components, not served): makes
// the channel rows of ChannelListView. The default row shows the title, the last message and the
// unread count; apps subclass it for their own rows.
package io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.factory

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListItem
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListPayloadDiff
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.BaseChannelListItemViewHolder

open class ChannelListItemViewHolderFactory {
    /** Set by the ChannelListView that uses this factory. */
    lateinit var listenerContainer: ChannelListListenerContainer
        internal set

    open fun createChannelViewHolder(parentView: RecyclerView): BaseChannelListItemViewHolder =
        DefaultChannelViewHolder(parentView, listenerContainer.channelClickListener)

    /** The listeners of the view; each forwards to the one set on the view at the time of the event. */
    class ChannelListListenerContainer internal constructor(
        val channelClickListener: ChannelListView.ChannelClickListener,
    ) {
        private val deleteClickListener = ChannelListView.ChannelActionListener {}

        /** The delete action's listener. */
        fun b() = deleteClickListener
    }

    private class DefaultChannelViewHolder(
        parent: ViewGroup,
        private val clickListener: ChannelListView.ChannelClickListener,
    ) : BaseChannelListItemViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }) {
        private val title = TextView(parent.context)
        private val lastMessage = TextView(parent.context)
        private val unread = TextView(parent.context)
        private var item: ChannelListItem.ChannelItem? = null

        init {
            (itemView as LinearLayout).apply { addView(title); addView(lastMessage); addView(unread) }
            itemView.setOnClickListener { item?.let { clickListener.onClick(it.channel) } }
        }

        override fun bind(channelItem: ChannelListItem.ChannelItem, diff: ChannelListPayloadDiff) {
            item = channelItem
            val channel = channelItem.channel
            title.text = ChatUI.channelNameFormatter.formatChannelName(channel, ChatClient.instance().getCurrentUser())
            lastMessage.text = channel.messages.lastOrNull()?.text.orEmpty()
            unread.text = channel.unreadCount.takeIf { it > 0 }?.toString().orEmpty()
        }
    }
}
