package qf

import app.binding.BindingHelper
import com.brarovan.mmh.feature.data.ReadingsDataFragment

class UnhideCancelAction(private val fragment: ReadingsDataFragment) : (r6.e_2) -> Unit {

    override fun invoke(converter: r6.e_2) {
        // Only logs the cancellation. No readings are changed.
        BindingHelper.reportPair("action", "Unhiding cancelled", fragment.analyticsTracker, "settings_readings_unhide_all_readings")
    }
}
