/*
 * Resets the filters to the default in memory, then saves only the default's type to storage.
 */
package app.filters

import app.readings.model.FilterState
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel

fun ReadingsFiltersViewModel.setFilterAllReadings() {
    filtersFlow.value = FilterState.DEFAULT
    filterStorage.save(FilterState.DEFAULT.type)
}
