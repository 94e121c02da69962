// Stand-in for Stream Chat UI's confirmation dialog (ui-components, not served): a dialog fragment.
package dialogs

import androidx.fragment.app.DialogFragment

class ConfirmationDialog : DialogFragment()
