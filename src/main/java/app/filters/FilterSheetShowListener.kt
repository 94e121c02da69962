/*
 * When the bottom sheet dialog appears, this listener finds its sheet container, sizes it to its
 * content and opens it fully expanded.
 */
package app.filters

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mymojohealth.app.R

class FilterSheetShowListener(val fragment: FiltersFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {

        // Attaching this listener to any dialog that is not a BottomSheetDialog throws
        // ClassCastException here.
        val d = di as BottomSheetDialog

        val bottomSheet =
            d.findViewById<View>(R.id.design_bottom_sheet)

        // If the container view is missing, the sheet keeps its default size and state.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back requests a new layout with the wrap-content height.
            bottomSheet
                .layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
