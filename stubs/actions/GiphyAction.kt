// Stand-in for Stream Chat UI's action on an ephemeral (giphy) message (ui-components, not served): the message it acts on.
package actions

import io.getstream.chat.android.models.Message

abstract class GiphyAction(val message: Message)
