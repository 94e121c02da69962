package chat.events

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date

/**
 * The message deleted event
 *
 * @property type The type of event.
 * @property createdAt The date/time of when the event was created.
 * @property rawCreatedAt The date/time of when the event was created in a string format.
 * @property cid Channel's unique ID.
 * @property user Optional user of the event.
 * @property message The deleted message.
 * @property channelId The ID of the channel.
 * @property channelType The type of the channel.
 * @property hardDelete Whether the message was hard deleted.
 */
public class MessageDeletedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String,
    public val user: User?,
    override val cid: String,
    public val channelType: String,
    public val channelId: String,
    override val message: Message,
    public val hardDelete: Boolean,
) : ChatEvent(), MessageEvent {

    /**
     * Equal only when all nine constructor fields match; a null user equals only another null
     * user.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageDeletedEvent) return false

        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (rawCreatedAt != other.rawCreatedAt) return false
        if (user != other.user) return false
        if (cid != other.cid) return false
        if (channelType != other.channelType) return false
        if (channelId != other.channelId) return false
        if (message != other.message) return false
        if (hardDelete != other.hardDelete) return false

        return true
    }

    /**
     * Must mix in every field that equals compares, or equal events could hash differently. For
     * two fields with hashes 1 and 2, the result is 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + rawCreatedAt.hashCode()
        // A null user contributes 0.
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + cid.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + message.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + (if (hardDelete) 1231 else 1237)
        return result
    }

    /**
     * Lists every field; user and message print through their own toString.
     */
    override fun toString(): String {
        return "MessageDeletedEvent(" +
            "type=$type, " +
            "createdAt=$createdAt, " +
            "rawCreatedAt=$rawCreatedAt, " +
            "user=$user, " +
            "cid=$cid, " +
            "channelType=$channelType, " +
            "channelId=$channelId, " +
            "message=$message, " +
            "hardDelete=$hardDelete" +
            ")"
    }
}
