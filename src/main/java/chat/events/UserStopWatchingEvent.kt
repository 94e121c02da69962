package chat.events

import io.getstream.chat.android.models.User
import java.util.Date

/**
 * The user stop watching event
 *
 * @property type The type of event.
 * @property createdAt The date/time of when the event was created.
 * @property rawCreatedAt The date/time of when the event was created in a string format.
 * @property cid Channel's unique ID.
 * @property watcherCount The number of watchers the channel has.
 * @property channelId The ID of the channel.
 * @property channelType The type of the channel.
 * @property user The user of the event.
 */
public class UserStopWatchingEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String,
    override val cid: String,
    public val watcherCount: Int,
    public val channelType: String,
    public val channelId: String,
    public override val user: User,
) : ChatEvent(), UserEvent {

    /**
     * Equal only when all eight constructor fields match, including the watcher count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStopWatchingEvent) return false

        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (rawCreatedAt != other.rawCreatedAt) return false
        if (cid != other.cid) return false
        if (watcherCount != other.watcherCount) return false
        if (channelType != other.channelType) return false
        if (channelId != other.channelId) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Must mix in exactly the fields equals compares, so equal events always share a hash.
     * Reordering these lines changes the hash values.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + rawCreatedAt.hashCode()
        result = 31 * result + cid.hashCode()
        // An Int is its own hash code, so the count is added directly.
        result = 31 * result + watcherCount
        result = 31 * result + channelType.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    /**
     * Lists every field in the same order as equals.
     */
    override fun toString(): String {
        return "UserStopWatchingEvent(" +
            "type=$type, " +
            "createdAt=$createdAt, " +
            "rawCreatedAt=$rawCreatedAt, " +
            "cid=$cid, " +
            "watcherCount=$watcherCount, " +
            "channelType=$channelType, " +
            "channelId=$channelId, " +
            "user=$user" +
            ")"
    }
}
