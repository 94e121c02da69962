// Stand-in for Stream Chat UI's message options dialog (ui-components, not served): the option handler it was
// handed, and [k0] closing it.
package messageoptions

import androidx.fragment.app.DialogFragment

class MessageOptionsDialogFragment : DialogFragment() {
    var optionClickHandler: Any? = null

    fun k0(allowStateLoss: Boolean, fromOnDismiss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
