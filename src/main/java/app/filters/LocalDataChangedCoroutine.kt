/*
 * Replaces the current filter value with the filters loaded from storage.
 */
package app.filters

import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel

fun ChartFiltersViewModel.onLocalDataChanged() {
    filtersFlow.value = loadSavedFilters()
}
