package qf

import androidx.compose.ui.layout.z_2
import app.binding.BindingHelper
import com.brarovan.mmh.feature.data.ReadingsDataFragment
import com.mymojohealth.app.R
import r6.*

/**
 * Asks for confirmation first. Confirming unhides all readings, and cancelling only logs an event.
 */
class UnhideAllReadingsAction(private val fragment: ReadingsDataFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            val dialog = r6.e_2(requireContext())
            r6.e_2.c(dialog, z_2.e(R.string.unhide_all_readings, dialog, null, 2, R.string.this_will_unhide_all_readings), null, 6)
            r6.e_2.f(dialog, R.string.unhide, UnhideConfirmAction(fragment))
            r6.e_2.d(dialog, null, UnhideCancelAction(fragment), 3)
            dialog.show()
            // The click is logged when the dialog opens, before the user chooses.
            BindingHelper.reportPair("action", "Unhide all readings clicked", analyticsTracker, "settings_readings_unhide_all_readings")
        }
    }

}
