// Stand-in for Stream Chat UI's attachment preview sheet (ui-components, not served): a dialog that a
// click closes.
package preview

import androidx.fragment.app.DialogFragment

class AttachmentPreviewSheet : DialogFragment()
