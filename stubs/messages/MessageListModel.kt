// Stands in for Stream Chat UI's message list view model and its controller (not served): the channel's client, cid, message limit and state.
package messages

import channel.ChannelState
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.MutableStateFlow

class MessageListModel(val controller: MessageListController)

class MessageListController(val client: ChatClient, val cid: String, val messageLimit: Int) {
    class StateHolder {
        val channelState = MutableStateFlow<ChannelState?>(ChannelState())
    }

    val stateHolder = StateHolder()
    var busy = false

    fun isBusy(): Boolean = busy
}
