// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// dispatchers name it): the user reactions list, its row holder [c_2] (bound item [x], listener
// holder [v]) and its listener type [a_3].
package io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal

class a_2 {
    interface a_3

    class c_2(val v: Any) {
        lateinit var x: Any
    }
}
