// Stand-in for Stream Chat's client events (stream-chat-android-client, not served): the base event
// and the connected event whose names the app's event mapper reads.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.User

abstract class ChatEvent {
    abstract val type: String
}

data class ConnectedEvent(override val type: String, val me: User, val connectionId: String) : ChatEvent()
