// Stand-in for a Stream Chat UI multiplexed callback (ui-components, not served) that R8 merged under
// this name; its cases are not in this tree, so running one fails with the case it was asked for.
package app.util

import options.AttachmentOptionsDialogFragment

class ActivityCallback(val kind: Int, val target: Any) : AttachmentOptionsDialogFragment.Listener {
    override fun i() {
        throw UnsupportedOperationException("callback $kind of ${target.javaClass.name}")
    }
}
