/*
 * Supplies the channel list with ChannelViewHolder rows, handing each row the click listener held
 * in the factory's listener container so channel taps reach it.
 */
package app.chat.list

import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.BaseChannelListItemViewHolder
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.factory.ChannelListItemViewHolderFactory

class ChatItemDelegate : ChannelListItemViewHolderFactory() {
    override fun createChannelViewHolder(parentView: RecyclerView): BaseChannelListItemViewHolder {
        return ChannelViewHolder(parentView, listenerContainer.channelClickListener)
    }
}
