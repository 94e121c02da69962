// Stand-in for Stream Chat UI's picker dialog (ui-components, not served): a bottom sheet fragment.
package pickers

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PickerDialog : BottomSheetDialogFragment()
