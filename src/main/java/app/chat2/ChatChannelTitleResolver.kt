package app.chat2

import android.content.Context
import app.chat.util.ehrPracticeName
import app.chat.util.fullName
import app.repository.PracticesRepository
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

/**
 * Titles of the care-team chats. A channel belongs to the practice named by its "ehr_practice_id"
 * and "ehr_practice_name" data; the practice list is the chat-enabled one that the practices
 * repository last fetched.
 */
class ChatChannelTitleResolver(
    private val practicesRepository: PracticesRepository,
    val context: Context,
) {
    /** The practice name, else the names of the other members, else the channel name. */
    fun conversationTitle(channel: Channel, currentUser: User?): String =
        channel.ehrPracticeName.ifEmpty { otherMemberNames(channel, currentUser).ifEmpty { channel.name } }

    /** The type of the channel's practice ("support_group", "coaching_group", ...), null if unknown. */
    fun practiceName(channel: Channel): String? {
        val practiceId = channel.extraData["ehr_practice_id"] ?: return null
        return practicesRepository.practices.firstOrNull { it.id == practiceId }?.type
    }

    /** How a group conversation is named: the channel name, else its members' names. */
    fun groupLabel(channel: Channel): String = channel.name.ifEmpty { otherMemberNames(channel, null) }

    private fun otherMemberNames(channel: Channel, currentUser: User?): String =
        channel.members.map { it.user }.filter { it.id != currentUser?.id }
            .joinToString { user -> user.fullName.ifEmpty { user.name } }
}
