/*
 * Asks for confirmation before unhiding all readings. The positive button runs UnhideConfirmAction
 * and the negative button runs UnhideCancelAction, both bound to the same fragment.
 */
package qf

import app.binding.BindingHelper
import com.brarovan.mmh.feature.data.ReadingsDataFragment
import com.mymojohealth.app.R

class UnhideAllReadingsAction(private val fragment: ReadingsDataFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            val dialog = com.afollestad.materialdialogs.MaterialDialog(requireContext())
            dialog.title(R.string.unhide_all_readings)
            dialog.message(R.string.this_will_unhide_all_readings)
            dialog.positiveButton(R.string.unhide, click = UnhideConfirmAction(fragment))
            dialog.negativeButton(click = UnhideCancelAction(fragment))
            dialog.show()
            // This is reported as soon as the dialog is shown, before the user picks either
            // button.
            BindingHelper.reportPair("action", "Unhide all readings clicked", analyticsTracker, "settings_readings_unhide_all_readings")
        }
    }

}
