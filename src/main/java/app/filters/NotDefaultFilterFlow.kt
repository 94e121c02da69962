/*
 * Maps each upstream filter state to true when it does not equal FilterState.DEFAULT. The check
 * runs again for each collector.
 */
package app.filters

import app.readings.model.FilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotDefaultFilterFlow(private val upstream: Flow<FilterState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            collector.emit(it != FilterState.DEFAULT)
        }
    }
}
