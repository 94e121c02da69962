// Stand-in for Stream Chat's network DTOs (stream-chat-android-client, not served): the wire shapes
// of messages, users, channels, attachments, devices, mutes and reactions that the app's mappers
// convert. The in-memory ChatClient has no wire, so only those mappers use them.
package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class DownstreamMessageDto(
    val id: String,
    val cid: String,
    val text: String,
    val html: String,
    val parent_id: String?,
    val command: String?,
    val attachments: List<AttachmentDto>,
    val extraData: Map<String, Any>,
    val type: String,
    val reply_count: Int,
    val deleted_reply_count: Int,
    val created_at: Date?,
    val updated_at: Date?,
    val deleted_at: Date?,
    val silent: Boolean,
    val shadowed: Boolean,
    val i18n: Map<String, String>,
    val show_in_channel: Boolean,
    val channel: ChannelInfoDto?,
    val pinned: Boolean,
    val pinned_by: DownstreamUserDto?,
    val pinned_at: Date?,
    val pin_expires: Date?,
    val thread_participants: List<DownstreamUserDto>,
    val mentioned_users: List<DownstreamUserDto>,
    val own_reactions: List<DownstreamReactionDto>,
    val latest_reactions: List<DownstreamReactionDto>,
    val reaction_scores: Map<String, Int>?,
    val reaction_counts: Map<String, Int>?,
    val user: DownstreamUserDto,
    val quoted_message: DownstreamMessageDto?,
    val quoted_message_id: String?,
    val moderation_details: DownstreamModerationDetailsDto?,
)

data class DownstreamModerationDetailsDto(val original_text: String?, val action: String?, val error_msg: String?)

data class DownstreamUserDto(
    val id: String,
    val name: String?,
    val image: String?,
    val role: String,
    val invisible: Boolean,
    val language: String?,
    val banned: Boolean,
    val devices: List<DeviceDto>?,
    val online: Boolean,
    val created_at: Date?,
    val updated_at: Date?,
    val last_active: Date?,
    val total_unread_count: Int,
    val unread_channels: Int,
    val mutes: List<DownstreamMuteDto>?,
    val teams: List<String>,
    val channel_mutes: List<DownstreamChannelMuteDto>?,
    val extraData: Map<String, Any>,
    val deactivated_at: Date?,
)

data class UpstreamMessageDto(
    val attachments: List<AttachmentDto>,
    val cid: String,
    val command: String?,
    val html: String,
    val id: String,
    val mentioned_users: List<String>,
    val parent_id: String?,
    val pin_expires: Date?,
    val pinned: Boolean,
    val pinned_at: Date?,
    val pinned_by: UpstreamUserDto?,
    val quoted_message_id: String?,
    val shadowed: Boolean,
    val show_in_channel: Boolean,
    val silent: Boolean,
    val text: String,
    val thread_participants: List<UpstreamUserDto>,
    val extraData: Map<String, Any>,
)

data class UpstreamUserDto(
    val banned: Boolean,
    val id: String,
    val name: String,
    val image: String,
    val invisible: Boolean,
    val language: String,
    val role: String,
    val devices: List<DeviceDto>,
    val teams: List<String>,
    val extraData: Map<String, Any>,
)

data class DeviceDto(val id: String, val push_provider: String, val provider_name: String?)

data class ChannelInfoDto(
    val cid: String?,
    val id: String?,
    val type: String?,
    val member_count: Int,
    val name: String?,
    val image: String?,
)

data class AttachmentDto(
    val asset_url: String?,
    val author_name: String?,
    val author_link: String?,
    val fallback: String?,
    val file_size: Int,
    val image: String?,
    val image_url: String?,
    val mime_type: String?,
    val name: String?,
    val og_scrape_url: String?,
    val text: String?,
    val thumb_url: String?,
    val title: String?,
    val title_link: String?,
    val type: String?,
    val url: String?,
    val original_height: Int?,
    val original_width: Int?,
    val extraData: Map<String, Any>,
)

data class DownstreamChannelDto(
    val cid: String,
    val id: String,
    val type: String,
    val name: String?,
    val created_at: Date?,
    val last_message_at: Date?,
    val extraData: Map<String, Any>,
)

data class DownstreamChannelMuteDto(
    val user: DownstreamUserDto,
    val channel: DownstreamChannelDto,
    val created_at: Date,
    val updated_at: Date,
    val expires: Date?,
)

data class DownstreamMuteDto(
    val user: DownstreamUserDto,
    val target: DownstreamUserDto,
    val created_at: Date,
    val updated_at: Date,
)

data class DownstreamReactionDto(
    val message_id: String,
    val type: String,
    val score: Int,
    val user_id: String,
    val created_at: Date?,
)
