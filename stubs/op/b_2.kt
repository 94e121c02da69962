// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): the message list's item [c_2], holding its message [a].
package op

import io.getstream.chat.android.models.Message

class b_2 {
    class c_2(val a: Message)
}
