// Stand-in for the chat SDK's event base types (stream-chat-android-client, not served) that the
// decompiled events under src/main/java/chat/events extend.
package chat.events

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date

abstract class BaseEvent {
    abstract val type: String
    abstract val createdAt: Date
    abstract val rawCreatedAt: String
}

/** An event of one channel. */
abstract class ChatEvent : BaseEvent() {
    abstract val cid: String
}

interface UserEvent {
    val user: User
}

interface ChannelEvent {
    val cid: String
}

interface MessageEvent {
    val message: Message
}
