/*
 * Turns a flow of device lists into a flow of MeterFragmentUiState, wrapping each emitted list as
 * it is, one state per list and in the same order. Each collect call starts a new collection of
 * source, so nothing is buffered or shared between collectors.
 */
package qf

import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.data.MeterFragment.MeterFragmentUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MeterListFlowMapper(private val source: Flow<List<ReadingOrigin.Device>>) : Flow<MeterFragmentUiState> {
    override suspend fun collect(collector: FlowCollector<MeterFragmentUiState>) {
        source.collect(
            MeterListFlowCollector(collector)
        )
    }

    class MeterListFlowCollector(private val collector: FlowCollector<MeterFragmentUiState>) :
        FlowCollector<List<ReadingOrigin.Device>> {
        override suspend fun emit(value: List<ReadingOrigin.Device>) {
            collector.emit(
                MeterFragmentUiState(value)
            )
        }
    }
}
