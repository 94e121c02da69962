/*
 * Builds the composable for the chart date-range bar, which shows the current range from the chart
 * filters view model and lets the user step it backward or forward. The previous and next handlers
 * work out a range next to the current one and apply it in a coroutine launched on the view
 * model's scope. Tapping the range itself forwards the tap to the chart filter FAB. For example,
 * if the range starts on the 10th and dayCount() returns 6, the previous range runs from the 3rd
 * to the 9th.
 */
package app.main.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.binding2.ChartFilterFabBinding
import app.charts.ui.DateRangeSelector
import app.filters.ApplyDateRangeCoroutine
import app.readings.model.FilterState
import com.brarovan.mmh.feature.main.MainActivity
import kotlinx.coroutines.launch

/**
 * As an inline extension it only returns the lambda, so nothing is composed until a caller invokes
 * it inside a composition; chartFiltersViewModel is read again on every recomposition.
 */
inline fun MainActivity.chartFiltersComposable(
    fabState: ChartFilterFabBinding,
): @Composable () -> Unit {
    return {
        val chartFiltersVm = chartFiltersViewModel.value
        // The delegated state drives recomposition of the displayed range, but the click handlers
        // read filterState().value at click time, so they shift from the latest range even if
        // recomposition has not happened yet.
        val state by chartFiltersVm.filterState().collectAsStateWithLifecycle()
        val dateRange = state.dateSelection
        // Shifts the selected range back by its own length
        val previousClick: () -> Unit = {
            val selection = chartFiltersVm.filterState().value.dateSelection
            val dayCount = selection.dayCount()
            val prevEnd = selection.start.minusDays(1)
            val prevStart = selection.start.minusDays(dayCount + 1)
            val previousRange = FilterState.DateSelection(start = prevStart, end = prevEnd)
            chartFiltersVm.viewModelScope.launch(
                block = ApplyDateRangeCoroutine(
                    chartFiltersVm,
                    previousRange,
                ),
            )
        }
        // Shifts the selected range forward by its own length
        val nextClick: () -> Unit = {
            val selection = chartFiltersVm.filterState().value.dateSelection
            val dayCount = selection.dayCount()
            val nextStart = selection.end.plusDays(1)
            val nextEnd = selection.end.plusDays(dayCount + 1)
            val nextRange = FilterState.DateSelection(start = nextStart, end = nextEnd)
            chartFiltersVm.viewModelScope.launch(
                block = ApplyDateRangeCoroutine(
                    chartFiltersVm,
                    nextRange,
                ),
            )
        }

        // The range click calls callOnClick on the FAB binding, so the FAB's own listener runs
        // just as if the FAB itself had been tapped.
        DateRangeSelector(
            rangeStart = dateRange.start,
            rangeEnd = dateRange.end,
            onPreviousRangeClicked = previousClick,
            onNextRangeClicked = nextClick,
            onRangeClicked = {
                fabState.chartFilterFab.callOnClick()
            },
        )
    }
}
