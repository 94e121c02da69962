// Stand-in for Stream Chat UI's message list event (stream-chat-android-ui-components, not served): a message
// that the user opened from the message list, handed to the message screen's view model.
package chatevents

import io.getstream.chat.android.models.Message

class MessageEvent(val message: Message)
