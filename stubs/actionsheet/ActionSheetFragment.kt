// Stand-in for Stream Chat UI's action sheet (ui-components, not served): a bottom sheet whose listener
// hears of its dismissal.
package actionsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionSheetFragment : BottomSheetDialogFragment() {
    fun interface Listener {
        fun onDismiss()
    }

    var listener: Listener? = null
}
