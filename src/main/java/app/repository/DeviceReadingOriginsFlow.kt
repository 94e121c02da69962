/*
 * Wraps a flow of device entities so that collecting it collects the upstream through
 * DeviceReadingOriginsCollector, which maps every emitted list to reading origins; the extension
 * at the end is what builds this wrapper.
 */
package app.repository

import device.DeviceEntity
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceReadingOriginsFlow(
    private val upstream: Flow<List<DeviceEntity>>,
    private val deviceRepository: DeviceRepository,
) : Flow<List<ReadingOrigin.Device>> {
    override suspend fun collect(collector: FlowCollector<List<ReadingOrigin.Device>>) {
        // Each collect call subscribes to the upstream anew, so every collector gets its own
        // mapping.
        upstream.collect(DeviceReadingOriginsCollector(collector, deviceRepository))
    }
}

/**
 * The stored meters as reading origins, again on each change.
 */
fun Flow<List<DeviceEntity>>.asFlowThatLoadsReadingOriginsOnEachEmission(deviceRepository: DeviceRepository): Flow<List<ReadingOrigin.Device>> =
    DeviceReadingOriginsFlow(this, deviceRepository)
