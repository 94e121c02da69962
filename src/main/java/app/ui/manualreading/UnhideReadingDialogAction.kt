/*
 * Shows a confirmation dialog before a reading is unhidden: the positive button hands off to
 * ConfirmUnhideReadingAction, while the negative button has no click handler of its own.
 */
package app.ui.manualreading

import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R

class UnhideReadingDialogAction(private val fragment: ManualAddEditFragment) : () -> Unit {
    override fun invoke() {
        MaterialDialog(fragment.requireContext()).apply {
            title(res = R.string.unhide_reading)
            message(res = R.string.this_will_unhide_reading)
            positiveButton(res = R.string.unhide, click = ConfirmUnhideReadingAction(fragment))
            negativeButton()
        }.show()
    }
}
