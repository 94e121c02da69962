package qf

import com.brarovan.mmh.feature.data.ReadingsDataFragment

class UnhideCancelAction(private val fragment: ReadingsDataFragment) : (r6.e_2) -> Unit {

    override fun invoke(converter: r6.e_2) {
        // Only logs the cancellation. No readings are changed.
        f7.i_2.e("action", "Unhiding cancelled", fragment.analyticsTracker, "settings_readings_unhide_all_readings")
    }
}
