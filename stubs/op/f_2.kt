// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): the chat container's listeners for a user ([a]), a message ([e]) and a
// pinned message ([g]) that a row click hands on.
package op

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

interface f_2 {
    fun interface UserListener {
        fun a(user: User)
    }

    fun interface MessageListener {
        fun a(message: Message)
    }

    fun interface PinListener {
        fun a(item: bo.a_2)
    }

    fun a(): UserListener
    fun e(): MessageListener
    fun g(): PinListener
}
