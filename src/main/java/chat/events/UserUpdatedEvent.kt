package chat.events

import io.getstream.chat.android.models.User
import java.util.Date

/**
 * The user updated event
 *
 * @property type The type of event.
 * @property createdAt The date/time of when the event was created.
 * @property rawCreatedAt The date/time of when the event was created in a string format.
 * @property user The user of the event.
 */
internal class UserUpdatedEvent(
    public override val user: User,
    override val type: String,
    override val rawCreatedAt: String,
    override val createdAt: Date,
) : BaseEvent(), UserEvent {

    /**
     * Equal only when type, both creation times and user all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserUpdatedEvent) return false

        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (rawCreatedAt != other.rawCreatedAt) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Mixes the same four fields as equals, so equal events always share a hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + rawCreatedAt.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserUpdatedEvent(" +
            "type=$type, " +
            "createdAt=$createdAt, " +
            "rawCreatedAt=$rawCreatedAt, " +
            "user=$user" +
            ")"
    }
}
