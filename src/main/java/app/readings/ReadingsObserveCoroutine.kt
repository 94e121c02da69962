/*
 * Keeps the readings screen in step with the filters view model. Every emitted filter state starts
 * a filter run in the readings view model's scope and may refresh the list adapter.
 */
package app.readings

import androidx.lifecycle.viewModelScope
import app.readings.model.FilterState
import com.brarovan.mmh.feature.readings.ReadingsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object ReadingsObserveCoroutine {
    suspend fun observe(fragment: ReadingsFragment) {
        val filtersViewModel = fragment.readingsFiltersViewModel
        val flow = filtersViewModel.filtersStateFlow

        // Never completes: the filter state is collected until the scope is cancelled.
        flow.collect(ReadingsFilterCollector(fragment))
    }

    class ReadingsFilterCollector(private val fragment: ReadingsFragment) : FlowCollector<FilterState> {
        override suspend fun emit(value: FilterState) {
            val viewModel = fragment.readingsViewModel.value

            // The launch is not awaited, so emit returns before the filter is applied and runs
            // from successive emissions can overlap.
            viewModel.viewModelScope.launch {
                app.readings.ApplyFilterCoroutine(viewModel, value).run()
            }

            fragment.listAdapter?.let { adapter ->
                val hideSensitive = value.visibility == FilterState.Visibility.ALL
                // Refreshes only on a change: two ALL emissions in a row set hideSensitive to true
                // and refresh once.
                if (adapter.hideSensitive != hideSensitive) {
                    adapter.hideSensitive = hideSensitive
                    adapter.refresh()
                }
            }
        }
    }
}
