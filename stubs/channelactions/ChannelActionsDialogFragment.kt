// Stand-in for Stream Chat UI's channel actions dialog (ui-components, not served): the listener it was handed, and [j0] closing it.
package channelactions

import androidx.fragment.app.DialogFragment

class ChannelActionsDialogFragment : DialogFragment() {
    var channelActionListener: Any? = null

    fun j0() = dismiss()
}
