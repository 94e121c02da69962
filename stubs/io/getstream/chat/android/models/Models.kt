// Stand-in for the Stream Chat models module (io.getstream.chat.android.models, not served): the
// users, channels, members, messages and attachments that the in-memory ChatClient keeps and the
// app reads. Only the fields that the app's code and the stand-in use.
package io.getstream.chat.android.models

import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val role: String = "user",
    val invisible: Boolean = false,
    val language: String = "",
    val banned: Boolean = false,
    val devices: List<Device> = emptyList(),
    val online: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastActive: Date? = null,
    val totalUnreadCount: Int = 0,
    val unreadChannels: Int = 0,
    val mutes: List<Mute> = emptyList(),
    val teams: List<String> = emptyList(),
    val channelMutes: List<ChannelMute> = emptyList(),
    val extraData: Map<String, Any> = emptyMap(),
    val deactivatedAt: Date? = null,
) {
    val isBanned: Boolean get() = banned
    val isInvisible: Boolean get() = invisible
}

data class Member(val user: User, val channelRole: String? = null) {
    val userId: String get() = user.id
}

/**
 * A channel as the connected user sees it: [unreadCount] counts the messages of others since that
 * user last read the channel. [cid] is "type:id".
 */
data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val createdAt: Date? = null,
    val lastMessageAt: Date? = null,
    val unreadCount: Int = 0,
    val extraData: Map<String, Any> = emptyMap(),
) : ComparableFieldProvider {
    val cid: String get() = "$type:$id"

    override fun getComparableField(fieldName: String): Comparable<*>? = when (fieldName) {
        "last_updated", "updated_at" -> lastMessageAt ?: createdAt
        "last_message_at" -> lastMessageAt
        "created_at" -> createdAt
        "name" -> name
        "unread_count" -> unreadCount
        else -> extraData[fieldName] as? Comparable<*>
    }
}

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val html: String = "",
    val parentId: String? = null,
    val command: String? = null,
    val attachments: MutableList<Attachment> = mutableListOf(),
    val mentionedUsersIds: MutableList<String> = mutableListOf(),
    val extraData: MutableMap<String, Any> = mutableMapOf(),
    val type: String = "regular",
    val replyCount: Int = 0,
    val deletedReplyCount: Int = 0,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val silent: Boolean = false,
    val shadowed: Boolean = false,
    val i18n: Map<String, String> = emptyMap(),
    val showInChannel: Boolean = false,
    val channelInfo: ChannelInfo? = null,
    val pinned: Boolean = false,
    val pinnedBy: User? = null,
    val pinnedAt: Date? = null,
    val pinExpires: Date? = null,
    val threadParticipants: List<User> = emptyList(),
    val mentionedUsers: MutableList<User> = mutableListOf(),
    val ownReactions: MutableList<Reaction> = mutableListOf(),
    val latestReactions: MutableList<Reaction> = mutableListOf(),
    val reactionScores: MutableMap<String, Int> = mutableMapOf(),
    val reactionCounts: MutableMap<String, Int> = mutableMapOf(),
    val user: User = User(),
    val replyTo: Message? = null,
    val replyMessageId: String? = null,
    val moderationDetails: MessageModerationDetails? = null,
)

data class Attachment(
    val authorName: String? = null,
    val authorLink: String? = null,
    val titleLink: String? = null,
    val thumbUrl: String? = null,
    val imageUrl: String? = null,
    val assetUrl: String? = null,
    val ogUrl: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val title: String? = null,
    val text: String? = null,
    val type: String? = null,
    val image: String? = null,
    val url: String? = null,
    val name: String? = null,
    val fallback: String? = null,
    val originalHeight: Int? = null,
    val originalWidth: Int? = null,
    val upload: java.io.File? = null,
    val extraData: MutableMap<String, Any> = mutableMapOf(),
)

data class ChannelInfo(
    val cid: String? = null,
    val id: String? = null,
    val type: String? = null,
    val memberCount: Int = 0,
    val name: String? = null,
    val image: String? = null,
)

data class ChannelMute(val user: User, val channel: Channel, val createdAt: Date, val updatedAt: Date, val expires: Date?)

data class Mute(val user: User, val target: User, val createdAt: Date, val updatedAt: Date)

data class Device(val token: String, val pushProvider: PushProvider, val providerName: String?)

/** The served push library's provider enum (FIREBASE, ...; key, fromKey). */
typealias PushProvider = io.getstream.android.push.PushProvider

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val score: Int = 1,
    val userId: String = "",
    val createdAt: Date? = null,
)

data class MessageModerationDetails(
    val originalText: String,
    val action: MessageModerationAction,
    val errorMsg: String,
)

data class MessageModerationAction(val rawValue: String) {
    companion object {
        fun fromRawValue(rawValue: String): MessageModerationAction = MessageModerationAction(rawValue)
    }
}

enum class SyncStatus { SYNC_NEEDED, COMPLETED }

data class ChannelConfig(val type: String)

data class AppSettings(val app: String)
