/*
 * Holds chat state that the activity's chat screens share. It turns repository and helper flows
 * into StateFlows for connection status, the chat FAB badge, and an editable title. For its whole
 * life, init collects the chat-enabled flag. On true it connects chat on the IO dispatcher; on
 * false it forces the badge hidden, which chatFabState then reflects.
 */
package com.brarovan.mmh.feature.chat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.chat2.BadgeState
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatHelper
import app.chat.list.connectChat
import app.repository.UserDetailsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ChatViewModel @Inject constructor(
    val streamChatHelper: StreamChatHelper,
    val userDetailsRepository: UserDetailsRepository,
    customChannelNameFormatter: ChatChannelTitleResolver
) : ViewModel() {

    companion object

    public var retryCount = 0
    public val channelNameFormatter = customChannelNameFormatter

    /**
     * WhileSubscribed(5_000) keeps the upstream collected for five seconds after the last
     * subscriber leaves, so a brief gap such as a rotation does not restart it; the value is false
     * until the first emission.
     */
    public val connected = userDetailsRepository.chatEnabledFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false,
    )
    public val channelsState = streamChatHelper.connecting

    public val chatFabState = combine(
        streamChatHelper.connectionState,
        userDetailsRepository.shouldAlwaysShowChatFabFlow)
    { fabState, isForcingToShow ->
        if (fabState == BadgeState.Visible && !isForcingToShow){
            BadgeState.Hidden
        }
        else {
            fabState
        }

    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = BadgeState.Hidden,
    )

    /**
     * One flow is exposed twice, read-only as title and writable as titleState, so writes through
     * titleState reach collectors of title.
     */
    private val _titleState = MutableStateFlow("")
    public val title = _titleState.asStateFlow()
    public val titleState: MutableStateFlow<String>
        get() = this._titleState

    init {
        viewModelScope.launch {
            userDetailsRepository.chatEnabledFlow.collect { isGroupChatReady ->
                if (isGroupChatReady) {
                    // withContext suspends the collector, so the next chat-enabled value is not
                    // handled until connectChat returns.
                    withContext(Dispatchers.IO) {
                        connectChat(this@ChatViewModel)
                    }
                } else {
                    // Writing here also feeds chatFabState through the combine, so the FAB badge
                    // becomes Hidden.
                    streamChatHelper.connectionState.value = BadgeState.Hidden
                }
            }
        }
    }

}
