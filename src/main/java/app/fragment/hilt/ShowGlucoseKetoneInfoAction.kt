/*
 * Shows an alert with the glucose-ketone ratio information text when invoked from the settings
 * screen.
 */
package app.fragment.hilt

import com.mymojohealth.app.R
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class ShowGlucoseKetoneInfoAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showAlertDialog(R.string.glucose_ketone_ratio_info)
    }
}
