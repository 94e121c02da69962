/*
 * Applies a chosen glucose unit by calling the view model's change on the IO dispatcher. The
 * handler returns right away, and the work ends if the view model is cleared.
 */
package app.fragment.hilt

import androidx.lifecycle.viewModelScope
import app.readings.model.GlucoseUnit
import com.brarovan.mmh.feature.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class SettingsItemSelectedHandler(private val fragment: SettingsFragment)
    :
    (GlucoseUnit) -> Unit {
    override fun invoke(unit: GlucoseUnit) {
        val model = fragment.settingsViewModel
        (model.viewModelScope + Dispatchers.IO).launch {
            model.changeGlucoseUnit(unitType = unit)
        }
    }
}
