// Stand-in for a Stream Chat UI message action (ui-components, not served): confirm, for its message.
package actions

import io.getstream.chat.android.models.Message

class ConfirmAction(message: Message) : GiphyAction(message)
