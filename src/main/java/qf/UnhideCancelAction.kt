/*
 * A negative-button handler that only reports the cancellation through the fragment's
 * analyticsTracker; it changes no readings and does not dismiss the dialog itself.
 */
package qf

import app.binding.BindingHelper
import com.brarovan.mmh.feature.data.ReadingsDataFragment

class UnhideCancelAction(private val fragment: ReadingsDataFragment) : (com.afollestad.materialdialogs.MaterialDialog) -> Unit {

    override fun invoke(converter: com.afollestad.materialdialogs.MaterialDialog) {
        BindingHelper.reportPair("action", "Unhiding cancelled", fragment.analyticsTracker, "settings_readings_unhide_all_readings")
    }
}
