// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.ui.ClickDispatcher names it): the attachment row holder [a_2] of its bound attachment [x].
package ip

import io.getstream.chat.android.models.Attachment

class l_2 {
    class a_2(val x: Attachment)
}
