/*
 * Feeds the settings view model's glucose units into the readings list adapter. Null values are
 * dropped, and each remaining unit is set on the adapter, which is then refreshed.
 */
package app.readings

import app.readings.model.GlucoseUnit
import kotlinx.coroutines.flow.filterNotNull
import com.brarovan.mmh.feature.readings.ReadingsFragment

class ReadingsSettingsObserver(private val fragment: ReadingsFragment) {

    suspend fun observe() {
        fragment.settingsViewModel.value.units.filterNotNull().collect(SettingsCollector(fragment))
    }

    private class SettingsCollector(
        private val fragment: ReadingsFragment
    ) : kotlinx.coroutines.flow.FlowCollector<GlucoseUnit> {

        override suspend fun emit(value: GlucoseUnit) {
            // Skipped while listAdapter is null, so a unit emitted then is not applied.
            fragment.listAdapter?.apply {
                glucoseUnit = value
                refresh()
            }
        }
    }
}
