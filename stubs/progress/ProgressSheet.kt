// Stand-in for Stream Chat UI's progress sheet (ui-components, not served): a dialog that a click closes.
package progress

import androidx.fragment.app.DialogFragment

class ProgressSheet : DialogFragment()
