package app.chat2

import android.content.Context
import app.bravemex.BraveMexManager
import app.repository.StreamChatRepository
import com.brarovan.mmh.domain.model.ChatUserCredentials
import io.getstream.android.push.firebase.FirebasePushDeviceGenerator
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.models.User
import io.getstream.chat.android.state.plugin.config.StatePluginConfig
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory
import io.getstream.chat.android.ui.ChatUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger

class StreamChatHelper(
    val context: Context,
    private val credentialsProvider: StreamChatRepository,
    private val tokenProvider: StreamChatApiKeyAcquirer,
    private val braveMexManager: BraveMexManager,
    val customChannelNameFormatter: ChatChannelTitleResolver,
) {

    internal val connectingState = MutableStateFlow(false)
    val connecting = connectingState.asStateFlow()

    val connectionState = MutableStateFlow<BadgeState>(BadgeState.Hidden)

    var initialized = true

    fun reconnect() {
        if (ChatClient.isInitialized) {
            ChatClient.instance()
                .reconnectSocket().enqueue(UnreadCountListener(this))
        }
    }

    suspend fun connectUser(
        onConnected: () -> Unit,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        try {
            initializeIfNeeded()
        } catch (e: Exception) {
            onError(e)
            braveMexManager.logException(e)
            return
        }
        val client = ChatClient.instance()
        val isConnected = client.getCurrentUser() != null
        if (isConnected) {
            connectingState.value = true
            onConnected()
            AppLogger.i("Chat user already connected")
            return
        }
        val user : ChatUserCredentials
        try {
            user = credentialsProvider.getUserCredentials()
        } catch (e: Exception) {
            onError(e)
            braveMexManager.logException(e)
            return
        }

        // Convert and authenticate user
        val streamUser = User(id = user.id, name = user.name)
        client.connectUser(
            user = streamUser,
            token = user.token
        ).enqueue(ChatConnector(this, onSuccess, onError))
    }

    private suspend fun initializeIfNeeded() {
        if (ChatClient.isInitialized && initialized) return

        val apiKey = tokenProvider.acquire()
        val statePluginFactory = StreamStatePluginFactory(
            config = StatePluginConfig(backgroundSyncEnabled = true, userPresence = true),
            appContext = context.applicationContext,
        )
        val notificationConfig = NotificationConfig(
            pushDeviceGenerators = listOf(FirebasePushDeviceGenerator()),
        )
        ChatClient.Builder(apiKey, context)
            .withPlugins(statePluginFactory)
            .notifications(notificationConfig)
            .logLevel(ChatLogLevel.NOTHING)
            .build()

        initialized = true

        val resolver = ChannelNameResolver(this)
        ChatUI.channelNameFormatter = resolver
    }

    fun setUnreadCount(count: Int) {
        val newState = when {
            count > 0 -> BadgeState.ShownWithBadge(count)
            else -> BadgeState.Visible
        }
        connectionState.value = newState
    }
}
