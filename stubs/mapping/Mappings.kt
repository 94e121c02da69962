// Stand-in for the chat SDK's DTO-to-model mappers (stream-chat-android-client, not served) that the
// app's ChatUtils calls: channels, reactions and user mutes.
package mapping

import io.getstream.chat.android.client.api2.model.dto.DownstreamChannelDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamMuteDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamReactionDto
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User

/**
 * Unlike the SDK's mapper, leaves members, messages and config unset.
 */
fun DownstreamChannelDto.toChannel(): Channel = Channel(
    id = id,
    type = type,
    name = name.orEmpty(),
    createdAt = created_at,
    lastMessageAt = last_message_at,
    extraData = extraData,
)

fun DownstreamReactionDto.toReaction(): Reaction =
    Reaction(messageId = message_id, type = type, score = score, userId = user_id, createdAt = created_at)

fun DownstreamMuteDto.toMute(): Mute =
    Mute(user = user.toMutedUser(), target = target.toMutedUser(), createdAt = created_at, updatedAt = updated_at)

/**
 * Only these four user fields, unlike the SDK.
 */
private fun DownstreamUserDto.toMutedUser(): User = User(id = id, name = name.orEmpty(), image = image.orEmpty(), role = role)
