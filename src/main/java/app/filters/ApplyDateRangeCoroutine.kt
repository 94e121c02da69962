package app.filters

import app.readings.model.FilterState.DateSelection
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import kotlinx.coroutines.flow.update

/**
 * update retries atomically, so concurrent changes to other filter fields are kept.
 */
fun ChartFiltersViewModel.applyDateRange(dateRange: DateSelection) {
    filtersFlow.update {
        it.copy(dateSelection = dateRange)
    }
}
