// Stand-in for Stream Chat's ChatClient (stream-chat-android-client, not served): a plain in-memory
// chat service in this process. It connects one user at a time with a token, keeps the channels and
// their members, the messages sent to them and each member's read position (hence unread counts),
// and sends nothing off the machine. Calls are io.getstream.result.call.CoroutineCall (served).
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.android.push.PushDeviceGenerator
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.result.call.CoroutineCall
import java.util.Base64
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
    val plugins: List<PluginFactory>,
    private val notificationConfig: NotificationConfig,
    val logLevel: ChatLogLevel,
) {
    private val server = InMemoryChatServer.forApiKey(apiKey)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var userId: String? = null

    /** Goes up on every change of the service's data; the view models reload on it. */
    val revision: StateFlow<Long> get() = server.revision

    /** The connected user with its current unread counts and devices, or null. */
    fun getCurrentUser(): User? = userId?.let { server.user(it) }

    /**
     * Connects [user] with [token]. A token that is a JWT must carry the user's id in its user_id
     * claim; a blank token or another connected user is refused.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = call {
        val connected = userId
        when {
            connected != null && connected != user.id -> failure("User $connected is already connected")
            !tokenIsFor(token, user.id) -> failure("The token is not valid for user ${user.id}")
            else -> {
                server.upsertUser(user)
                userId = user.id
                registerPushDevices()
                Result.Success(ConnectionData(server.user(user.id), UUID.randomUUID().toString()))
            }
        }
    }

    fun reconnectSocket(): Call<Unit> = call {
        if (userId == null) failure("No user is connected") else Result.Success(Unit)
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = call {
        userId = null
        Result.Success(Unit)
    }

    /** Creates the channel with these members, or returns it when it exists. */
    fun createChannel(
        channelType: String,
        channelId: String,
        memberIds: List<String>,
        extraData: Map<String, Any>,
    ): Call<Channel> = userCall { viewer ->
        Result.Success(server.createChannel(channelType, channelId, memberIds, extraData, viewer))
    }

    /** The channels that the connected user is a member of and that pass [filter], in [sort] order. */
    fun queryChannels(filter: FilterObject?, sort: QuerySorter<Channel>, limit: Int = 30): Call<List<Channel>> =
        userCall { viewer ->
            Result.Success(
                server.channelsOf(viewer)
                    .filter { filter == null || filter.matches(it) }
                    .sortedWith(sort.comparator)
                    .take(limit)
            )
        }

    /** The channel with its last [messageLimit] messages. */
    fun queryChannel(channelType: String, channelId: String, messageLimit: Int): Call<Channel> = userCall { viewer ->
        server.channel(channelType, channelId, viewer)
            ?.let { Result.Success(it.copy(messages = it.messages.takeLast(messageLimit))) }
            ?: failure("Channel $channelType:$channelId not found")
    }

    /** Sends [message] as the connected user, who must be a member; the sender has read it. */
    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> = userCall { viewer ->
        server.sendMessage(channelType, channelId, message, viewer)
            ?.let { Result.Success(it) }
            ?: failure("User $viewer cannot write to $channelType:$channelId")
    }

    /** Marks every message of the channel read for the connected user. */
    fun markRead(channelType: String, channelId: String): Call<Unit> = userCall { viewer ->
        if (server.markRead(channelType, channelId, viewer)) Result.Success(Unit)
        else failure("Channel $channelType:$channelId not found")
    }

    /** Adds a push device to the connected user (one per token). */
    fun addDevice(device: Device): Call<Unit> = userCall { viewer ->
        server.addDevice(viewer, device)
        Result.Success(Unit)
    }

    private fun registerPushDevices() {
        val generator: PushDeviceGenerator =
            notificationConfig.pushDeviceGenerators.firstOrNull { it.isValidForThisDevice() } ?: return
        generator.onPushDeviceGeneratorSelected()
        generator.asyncGeneratePushDevice { pushDevice ->
            addDevice(Device(pushDevice.token, pushDevice.pushProvider, pushDevice.providerName)).enqueue()
        }
    }

    /** The coroutine scope that a plugin's calls run in. */
    fun scopeFor(scope: plugin.PluginScopes): CoroutineScope = this.scope

    private fun <T : Any> call(block: suspend () -> Result<T>): Call<T> = CoroutineCall(scope) { block() }

    private fun <T : Any> userCall(block: (String) -> Result<T>): Call<T> = call {
        userId?.let(block) ?: failure("No user is connected")
    }

    class Builder(private val apiKey: String, private val appContext: Context) {
        private var plugins: List<PluginFactory> = emptyList()
        private var notificationConfig = NotificationConfig()
        private var logLevel = ChatLogLevel.NOTHING

        fun withPlugins(vararg pluginFactories: PluginFactory): Builder = apply { plugins = pluginFactories.toList() }

        fun notifications(notificationConfig: NotificationConfig): Builder =
            apply { this.notificationConfig = notificationConfig }

        fun logLevel(level: ChatLogLevel): Builder = apply { logLevel = level }

        /** Builds the client and makes it the instance; an empty API key is refused. */
        fun build(): ChatClient {
            require(apiKey.isNotBlank()) { "The API key can't be empty" }
            return ChatClient(apiKey, appContext.applicationContext ?: appContext, plugins, notificationConfig, logLevel)
                .also { current = it }
        }
    }

    companion object {
        @Volatile
        private var current: ChatClient? = null

        @JvmStatic
        val isInitialized: Boolean get() = current != null

        @JvmStatic
        fun instance(): ChatClient =
            current ?: throw IllegalStateException("ChatClient.Builder::build() must be called before ChatClient.instance()")

        private fun <T : Any> failure(message: String): Result<T> = Result.Failure(Error.GenericError(message))

        private val USER_ID_CLAIM = Regex("\"user_id\"\\s*:\\s*\"([^\"]*)\"")

        private fun tokenIsFor(token: String, userId: String): Boolean {
            if (token.isBlank()) return false
            val parts = token.split('.')
            if (parts.size != 3) return true
            val payload = runCatching { String(Base64.getUrlDecoder().decode(parts[1])) }.getOrNull() ?: return false
            return USER_ID_CLAIM.find(payload)?.groupValues?.get(1) == userId
        }
    }
}

/** The data of one chat app (one API key), shared by every client of this process. */
internal class InMemoryChatServer {
    private class ChannelData(
        val type: String,
        val id: String,
        val extraData: Map<String, Any>,
        val createdAt: Date,
        val memberIds: MutableList<String>,
    ) {
        val messages = mutableListOf<Message>()
        /** Per member, how many of [messages] it has read. */
        val readCount = mutableMapOf<String, Int>()

        fun unreadFor(userId: String): Int =
            if (userId !in memberIds) 0 else messages.drop(readCount[userId] ?: 0).count { it.user.id != userId }
    }

    private val users = mutableMapOf<String, User>()
    private val channels = linkedMapOf<String, ChannelData>()
    private val changes = MutableStateFlow(0L)
    val revision: StateFlow<Long> = changes.asStateFlow()

    @Synchronized
    fun upsertUser(user: User) {
        users[user.id] = user.copy(devices = users[user.id]?.devices.orEmpty())
        changes.value++
    }

    @Synchronized
    fun user(id: String): User {
        val user = users.getOrPut(id) { User(id = id) }
        val unread = channels.values.map { it.unreadFor(id) }
        return user.copy(totalUnreadCount = unread.sum(), unreadChannels = unread.count { it > 0 })
    }

    @Synchronized
    fun addDevice(userId: String, device: Device) {
        val user = users.getOrPut(userId) { User(id = userId) }
        users[userId] = user.copy(devices = user.devices.filter { it.token != device.token } + device)
        changes.value++
    }

    @Synchronized
    fun createChannel(type: String, id: String, memberIds: List<String>, extraData: Map<String, Any>, viewer: String): Channel {
        val data = channels.getOrPut("$type:$id") {
            memberIds.forEach { users.getOrPut(it) { User(id = it) } }
            ChannelData(type, id, extraData, Date(), memberIds.distinct().toMutableList())
        }
        changes.value++
        return snapshot(data, viewer)
    }

    @Synchronized
    fun channelsOf(viewer: String): List<Channel> =
        channels.values.filter { viewer in it.memberIds }.map { snapshot(it, viewer) }

    @Synchronized
    fun channel(type: String, id: String, viewer: String): Channel? =
        channels["$type:$id"]?.takeIf { viewer in it.memberIds }?.let { snapshot(it, viewer) }

    @Synchronized
    fun sendMessage(type: String, id: String, message: Message, sender: String): Message? {
        val data = channels["$type:$id"]?.takeIf { sender in it.memberIds } ?: return null
        val sent = message.copy(
            id = message.id.ifEmpty { UUID.randomUUID().toString() },
            cid = "$type:$id",
            user = users.getValue(sender),
            createdAt = Date(),
        )
        data.messages += sent
        data.readCount[sender] = data.messages.size
        changes.value++
        return sent
    }

    @Synchronized
    fun markRead(type: String, id: String, reader: String): Boolean {
        val data = channels["$type:$id"]?.takeIf { reader in it.memberIds } ?: return false
        if (data.readCount[reader] != data.messages.size) {
            data.readCount[reader] = data.messages.size
            changes.value++
        }
        return true
    }

    private fun snapshot(data: ChannelData, viewer: String) = Channel(
        id = data.id,
        type = data.type,
        name = data.extraData["name"] as? String ?: "",
        members = data.memberIds.map { Member(users.getValue(it)) },
        messages = data.messages.toList(),
        createdAt = data.createdAt,
        lastMessageAt = data.messages.lastOrNull()?.createdAt,
        unreadCount = data.unreadFor(viewer),
        extraData = data.extraData,
    )

    companion object {
        private val apps = mutableMapOf<String, InMemoryChatServer>()

        @Synchronized
        fun forApiKey(apiKey: String): InMemoryChatServer = apps.getOrPut(apiKey) { InMemoryChatServer() }
    }
}
