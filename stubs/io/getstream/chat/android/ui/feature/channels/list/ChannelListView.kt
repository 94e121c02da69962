// Stand-in for Stream Chat UI's ChannelListView (ui-components, not served): a plain Android view
// with the list of channels (rows made by its view holder factory) and a loading view that shows
// until the first list arrives.
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListItem
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListPayloadDiff
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.BaseChannelListItemViewHolder
import io.getstream.chat.android.ui.feature.channels.list.adapter.viewholder.factory.ChannelListItemViewHolderFactory

class ChannelListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** A listener type of the list that app.bridge.SwitchDelegate implements. */
    interface j_2

    fun interface ChannelClickListener {
        fun onClick(channel: Channel)
    }

    /** Whether a channel row offers an option; the stand-in's rows offer none, so these are only kept. */
    fun interface ChannelOptionVisibilityPredicate {
        fun shouldShowOption(channel: Channel): Boolean
    }

    /** A listener of a channel action (info [x], leave [y], delete in [w]'s container); none does anything until set. */
    fun interface ChannelActionListener {
        fun a(channel: Channel)
    }

    var x = ChannelActionListener {}
    var y = ChannelActionListener {}

    /** The channel list part of the view, holding the rows' listener container. */
    inner class ListPart {
        fun `getListenerContainer$stream_chat_android_ui_components_release`() = listenerContainer
    }

    val w = ListPart()

    private var channelClickListener: ChannelClickListener? = null
    private val listenerContainer = ChannelListItemViewHolderFactory.ChannelListListenerContainer { channel ->
        channelClickListener?.onClick(channel)
    }
    private var viewHolderFactory = ChannelListItemViewHolderFactory().also { it.listenerContainer = listenerContainer }
    private var channels: List<Channel> = emptyList()
    private var boundChannels = mutableMapOf<String, Channel>()
    var isMoreOptionsVisible = ChannelOptionVisibilityPredicate { true }
        private set
    var isDeleteOptionVisible = ChannelOptionVisibilityPredicate { true }
        private set

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = ChannelAdapter()
    }
    private var loadingView: View = ProgressBar(context)

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun setLoadingView(view: View, layoutParams: LayoutParams) {
        val visible = loadingView.isVisible
        removeView(loadingView)
        loadingView = view
        addView(view, layoutParams)
        view.isVisible = visible
    }

    fun setViewHolderFactory(factory: ChannelListItemViewHolderFactory) {
        factory.listenerContainer = listenerContainer
        viewHolderFactory = factory
        recyclerView.adapter = ChannelAdapter()
    }

    fun setIsMoreOptionsVisible(predicate: ChannelOptionVisibilityPredicate) {
        isMoreOptionsVisible = predicate
    }

    fun setIsDeleteOptionVisible(predicate: ChannelOptionVisibilityPredicate) {
        isDeleteOptionVisible = predicate
    }

    fun setChannelItemClickListener(listener: ChannelClickListener?) {
        channelClickListener = listener
    }

    fun showLoadingView() {
        loadingView.isVisible = true
    }

    /** Shows [channels] in this order and hides the loading view. */
    @Suppress("NotifyDataSetChanged")
    fun setChannels(channels: List<Channel>) {
        this.channels = channels
        loadingView.isVisible = false
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class ChannelAdapter : RecyclerView.Adapter<BaseChannelListItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            viewHolderFactory.createChannelViewHolder(recyclerView)

        override fun getItemCount() = channels.size

        override fun onBindViewHolder(holder: BaseChannelListItemViewHolder, position: Int) {
            val channel = channels[position]
            holder.bind(ChannelListItem.ChannelItem(channel), ChannelListPayloadDiff.between(boundChannels[channel.cid], channel))
            boundChannels[channel.cid] = channel
        }
    }
}
