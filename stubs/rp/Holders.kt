// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name them): attachment row holders ([o_2], [i0_2] with their attachment [y], [v_2]
// with its listener [L]) and the attachment listeners [a_2] and [b_2].
package rp

import io.getstream.chat.android.models.Attachment

interface a_2 {
    fun a(attachment: Attachment)
}

interface b_2 {
    fun a(attachment: Attachment)
}

interface o_2 {
    val y: Attachment?
}

interface i0_2 {
    val y: Attachment?
}

interface v_2 {
    val L: a_2?
}
