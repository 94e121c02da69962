// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): the channel check that tells a one-to-one channel (two members) from a group.
package do_

import io.getstream.chat.android.models.Channel

object a_2 {
    fun a(channel: Channel): Boolean = channel.members.size == 2
}
