package chat.events

import io.getstream.chat.android.models.User
import java.util.Date

/**
 * The message read event
 *
 * @property type The type of event.
 * @property createdAt The date/time of when the event was created.
 * @property rawCreatedAt The date/time of when the event was created in a string format.
 * @property cid Channel's unique ID.
 * @property user The user of the event.
 * @property channelId The ID of the channel.
 * @property channelType The type of the channel.
 */
public class MessageReadEvent(
    public override val user: User,
    override val type: String,
    override val rawCreatedAt: String,
    override val cid: String,
    public val channelType: String,
    public val channelId: String,
    override val createdAt: Date,
) : ChatEvent(), UserEvent {

    /**
     * Compares all seven fields; comparison order differs from constructor order but does not
     * affect the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageReadEvent) return false

        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (rawCreatedAt != other.rawCreatedAt) return false
        if (user != other.user) return false
        if (cid != other.cid) return false
        if (channelType != other.channelType) return false
        if (channelId != other.channelId) return false

        return true
    }

    /**
     * Mixes the same fields as equals. The order here is fixed: moving a line changes hash values
     * while equality stays the same.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + rawCreatedAt.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + channelId.hashCode()
        return result
    }

    /**
     * Lists every field, starting with type rather than constructor order.
     */
    override fun toString(): String {
        return "MessageReadEvent(" +
            "type=$type, " +
            "createdAt=$createdAt, " +
            "rawCreatedAt=$rawCreatedAt, " +
            "user=$user, " +
            "cid=$cid, " +
            "channelType=$channelType, " +
            "channelId=$channelId" +
            ")"
    }
}
