package app.fragment.hilt

import android.content.DialogInterface
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens the help center's sheet fully once its dialog shows, instead of at the peek height.
 */
internal class BottomSheetExpander(private val fragment: HelpCenterFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
