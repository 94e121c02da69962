// Stand-in for Stream Chat UI's ChannelListViewModel, its factory and bindView (ui-components, not
// served): the connected user's channels that pass the filter, in the sort order, reloaded from
// the in-memory ChatClient whenever its data changes, and shown in a ChannelListView.
package io.getstream.chat.android.ui.viewmodel.channels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChannelListViewModel(
    private val filter: FilterObject?,
    private val sort: QuerySorter<Channel>,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    /** Null while the first query runs. */
    private val _channels = MutableStateFlow<List<Channel>?>(null)
    val channels: StateFlow<List<Channel>?> = _channels.asStateFlow()

    init {
        viewModelScope.launch {
            chatClient.revision.collect {
                val result = chatClient.queryChannels(filter, sort).await()
                _channels.value = (result as? Result.Success)?.value ?: _channels.value.orEmpty()
            }
        }
    }
}

class ChannelListViewModelFactory(
    private val filter: FilterObject?,
    private val sort: QuerySorter<Channel>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelListViewModel::class.java) { "ChannelListViewModelFactory can only create ChannelListViewModel" }
        return ChannelListViewModel(filter, sort) as T
    }
}

/** Shows the view model's channels in [view] while [lifecycleOwner] is started. */
fun ChannelListViewModel.bindView(view: ChannelListView, lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            channels.collect { channels ->
                if (channels == null) view.showLoadingView() else view.setChannels(channels)
            }
        }
    }
}
