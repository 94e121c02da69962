package app.filters

import app.readings.model.FilterState
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true while filters differ from viewModel.defaultFilters, which is read again on every
 * upstream value.
 */
class ViewModelFilterFlow(
    private val upstream: Flow<FilterState>,
    private val viewModel: ChartFiltersViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            collector.emit(it != viewModel.defaultFilters)
        }
    }
}
