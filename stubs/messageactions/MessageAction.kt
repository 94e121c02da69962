// Stand-in for Stream Chat UI's message action (ui-components, not served): an action offered on a message.
package messageactions

import io.getstream.chat.android.models.Message

open class MessageAction(val message: Message)
