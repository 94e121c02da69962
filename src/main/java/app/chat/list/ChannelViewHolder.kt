/*
 * Renders one chat channel row: the channel name, the other member's initials, the latest visible
 * message with its date, and an unread badge. The adapter calls bind for each item, which stores
 * the channel and rewrites every view. The click listener, set once in init, reads that stored
 * channel, so a tap reports the channel most recently bound.
 */
package app.chat.list

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChannelItemBinding
import app.chat.channel.latestVisibleMessage
import app.chat.message.messageDate
import app.chat.unread.unreadMessageCount
import app.chat.user.UserNames
import com.mymojohealth.app.R
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListItem
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListPayloadDiff
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.BaseChannelListItemViewHolder

class ChannelViewHolder(
    view: RecyclerView,
    val channelClickListener: ChannelListView.ChannelClickListener
) : BaseChannelListItemViewHolder(
    LayoutInflater.from(view.context).inflate(R.layout.item_chat_channel_custom, view, false)
) {
    private val binding: ChannelItemBinding = ChannelItemBinding.bind(itemView)

    /**
     * A click before the first bind would read the lateinit channel while it is unset and throw.
     */
    init {
        itemView.setOnClickListener { channelClickListener.onClick(channel) }
    }

    lateinit var channel: Channel

    override fun bind(channelItem: ChannelListItem.ChannelItem, diff: ChannelListPayloadDiff) {
        channel = channelItem.channel

        val currentUser: User? = ChatClient.instance().getCurrentUser()

        val nameLabel = binding.nameLabel
        nameLabel.text =
            ChatUI.channelNameFormatter.formatChannelName(channel, currentUser)

        val members = channel.members

        // With no current user, no member is filtered out, so a channel with one member still
        // counts as having one other user.
        val otherUsers = members.map { it.user }.filterNot { it.id == currentUser?.id }
        // First letters of the other member's name parts, or a default label
        binding.initialsLabel.text = if (otherUsers.size == 1) {
            try {
                // For example, a full name of "Jo Ann Smith" gives "JAS", which is cut to "JA". A
                // double space yields an empty part whose it[0] throws, so the default label is
                // shown instead.
                UserNames.fullName(otherUsers[0]).split(" ").joinToString("") { it[0].uppercase() }.take(2)
            } catch (e: Exception) {
                itemView.resources.getString(R.string.chat_initials_hcp)
            }
        } else {
            itemView.resources.getString(R.string.chat_initials_hcp)
        }

        val lastMessage = latestVisibleMessage(channel)

        // With no message, both labels keep text from an earlier binding, but the lines below hide
        // them.
        lastMessage?.let { message ->
            binding.lastMessageLabel.text = message.text
            try {
                binding.latestMessageDateLabel.text = ChatUI.dateFormatter.formatDate(messageDate(message))
            } catch (e: Exception) {
                binding.latestMessageDateLabel.text = ""
            }
        }
        binding.lastMessageLabel.isVisible = lastMessage != null && lastMessage.text.isNotEmpty()
        binding.latestMessageDateLabel.isVisible = lastMessage != null

        val unreadMessageCount = unreadMessageCount(channel)
        // A count of zero or less hides the badge, though its text is still set.
        binding.unreadNumberLabel.isGone = unreadMessageCount <= 0
        binding.unreadNumberLabel.text = unreadMessageCount.toString()
    }

}
