package chat.events

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import java.util.Date

/**
 * The channel deleted event
 *
 * @property type The type of event.
 * @property createdAt The date/time of when the event was created.
 * @property rawCreatedAt The date/time of when the event was created in a string format.
 * @property cid Channel's unique ID.
 * @property channelType The type of the channel.
 * @property channelId The ID of the channel.
 * @property channel The channel's data.
 * @property user Optional user of the event.
 */
public class ChannelDeletedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String,
    override val cid: String,
    public val channelType: String,
    public val channelId: String,
    public val channel: Channel,
    public val user: User?,
) : ChatEvent(), ChannelEvent {

    /**
     * Equal only when all eight constructor fields match, including the full channel data; a null
     * user equals only another null user.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelDeletedEvent) return false

        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (rawCreatedAt != other.rawCreatedAt) return false
        if (cid != other.cid) return false
        if (channelType != other.channelType) return false
        if (channelId != other.channelId) return false
        if (channel != other.channel) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Must mix in every field compared by equals, so equal events always share a hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + rawCreatedAt.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channel.hashCode()
        // A null user contributes 0, so events without a user still hash consistently.
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field; channel and user print through their own toString.
     */
    override fun toString(): String {
        return "ChannelDeletedEvent(" +
            "type=$type, " +
            "createdAt=$createdAt, " +
            "rawCreatedAt=$rawCreatedAt, " +
            "cid=$cid, " +
            "channelType=$channelType, " +
            "channelId=$channelId, " +
            "channel=$channel, " +
            "user=$user" +
            ")"
    }
}
