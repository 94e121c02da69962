// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a channel list row whose listener [x] takes its channel [M] unless [v] is set.
package oo

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

abstract class e_2 {
    fun interface Listener {
        fun a(item: Any?)
    }

    fun interface UserListener {
        fun a(user: User)
    }

    var v: Boolean = false
    abstract val x: Listener
    abstract val M: Channel

    /** The current user, null when none is connected; [B] takes a tapped member's user. */
    abstract val J: User?
    abstract val B: UserListener
}
