// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher qf.SwitchingClickListener names it): a message handed to the chat container's pin listener.
package bo

import io.getstream.chat.android.models.Message

class a_2(val message: Message)
