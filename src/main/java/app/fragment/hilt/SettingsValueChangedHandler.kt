/*
 * Applies a chosen ratio type through the view model on the IO dispatcher and marks it as a manual
 * change.
 */
package app.fragment.hilt

import androidx.lifecycle.viewModelScope
import app.readings.model.RatioType2 as RatioType
import com.brarovan.mmh.feature.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class SettingsValueChangedHandler(
    private val fragment: SettingsFragment,
) : (RatioType) -> Unit {
    override fun invoke(ratioType: RatioType) {
        val model = fragment.settingsViewModel
        (model.viewModelScope + Dispatchers.IO).launch {
            model.changeRatioType(ratioType, isManualChange = true)
        }

    }
}
