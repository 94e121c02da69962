// Stand-in for a Stream Chat UI message action (ui-components, not served): cancel, for its message.
package actions

import io.getstream.chat.android.models.Message

class CancelAction(message: Message) : GiphyAction(message)
