package app.chat.list

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment
import com.mymojohealth.app.R

/**
 * Shows the chat sheet at full screen height and expanded as soon as the dialog opens.
 */
class BottomSheetShowListener(val fragment: ChatBottomSheetFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Attach this class to the dialog's show listener to make sure that
        // the chat fragment will display at full height when initially opened
        val dialog = di as BottomSheetDialog
        // The sheet view can be missing, in which case the dialog is left at its default size.
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning the params is what requests a new layout; changing height alone is not
            // applied.
            bottomSheet.layoutParams = layoutParams
            // Expand the sheet fully
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            behavior.isHideable = false
        }
    }
}
