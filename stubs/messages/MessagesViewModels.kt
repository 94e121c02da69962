// Stand-in for the chat SDK's message list and composer view models and their factory (its
// ui-components, not served): the latest messages of one channel from the in-memory ChatClient,
// reloaded on every change and marked read while shown, and the sending of the user's messages.
package messages

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import client.ChatClientConfig
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class MessagesViewModel(
    val cid: String,
    private val chatClient: ChatClient,
    private val config: ChatClientConfig,
) : ViewModel() {

    private val channelType = cid.substringBefore(':')
    private val channelId = cid.substringAfter(':')

    /** Null until the channel is loaded. */
    private val _messages = MutableStateFlow<List<Message>?>(null)
    val messages: StateFlow<List<Message>?> = _messages.asStateFlow()

    init {
        viewModelScope.launch {
            chatClient.revision.collect {
                val channel = (chatClient.queryChannel(channelType, channelId, config.messageLimit).await() as? Result.Success)
                    ?.value ?: return@collect
                _messages.value = channel.messages
                if (channel.unreadCount > 0) chatClient.markRead(channelType, channelId).await()
            }
        }
    }
}

class ComposerViewModel(val cid: String, private val chatClient: ChatClient) : ViewModel() {

    fun sendMessage(text: String) {
        viewModelScope.launch {
            chatClient.sendMessage(cid.substringBefore(':'), cid.substringAfter(':'), Message(text = text)).await()
        }
    }
}

class ChatViewModelFactory(
    context: Context,
    private val cid: String,
    private val config: ChatClientConfig,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessagesViewModel::class.java -> MessagesViewModel(cid, ChatClient.instance(), config)
        ComposerViewModel::class.java -> ComposerViewModel(cid, ChatClient.instance())
        else -> throw IllegalArgumentException("ChatViewModelFactory can't create ${modelClass.simpleName}")
    } as T
}

object MessageListViewModelBinding {
    /** Shows the view model's messages in [view] for as long as [lifecycleOwner] lives. */
    @JvmStatic
    fun bind(viewModel: MessagesViewModel, view: MessageListView, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            viewModel.messages.filterNotNull().collect { messages ->
                view.setMessages(messages, ChatClient.instance().getCurrentUser()?.id)
            }
        }
    }
}
