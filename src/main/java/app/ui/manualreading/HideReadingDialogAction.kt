/*
 * Shows a confirmation dialog before a reading is hidden: the positive button hands off to
 * ConfirmHideReadingAction, while the negative button has no click handler of its own.
 */
package app.ui.manualreading

import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R

class HideReadingDialogAction(private val fragment: ManualAddEditFragment) : () -> Unit {
    override fun invoke() {
        MaterialDialog(fragment.requireContext()).apply {
            title(res = R.string.hide_reading)
            message(res = R.string.this_will_hide_reading)
            positiveButton(res = R.string.hide, click = ConfirmHideReadingAction(fragment))
            negativeButton()
        }.show()
    }
}
