// Stand-in for Stream Chat UI's attachment options dialog of the gallery (ui-components, not served): the
// dialog with the handlers the gallery hands it ([I0] reply, [J0] its callback, [K0] options, [L0] save
// media) and whether the attachment is the user's own ([M0]).
package options

import androidx.fragment.app.DialogFragment

class AttachmentOptionsDialogFragment : DialogFragment() {
    fun interface Listener {
        fun i()
    }

    var I0: Any? = null
    var J0: Listener? = null
    var K0: Any? = null
    var L0: Any? = null
    var M0: Boolean = false
}
