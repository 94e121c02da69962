/*
 * Swaps in a new date selection while keeping every other filter field, and wraps that change as a
 * suspend block for launching in a scope.
 */
package app.filters

import app.readings.model.FilterState.DateSelection
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

fun ChartFiltersViewModel.applyDateRange(dateRange: DateSelection) {
    // update reapplies the copy if another writer changes the state first, so concurrent edits are
    // not lost.
    filterState().update {
        it.copy(dateSelection = dateRange)
    }
}

/**
 * [applyDateRange] as a coroutine block, for viewModelScope.launch.
 */
fun ApplyDateRangeCoroutine(viewModel: ChartFiltersViewModel, dateRange: DateSelection): suspend CoroutineScope.() -> Unit =
    { viewModel.applyDateRange(dateRange) }
