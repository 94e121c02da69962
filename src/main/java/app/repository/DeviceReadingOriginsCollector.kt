/*
 * Turns each list of stored device entities into reading origins and hands it to the downstream
 * collector, keeping order and size.
 */
package app.repository

import device.DeviceEntity
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.FlowCollector

class DeviceReadingOriginsCollector(
    private val downstream: FlowCollector<List<ReadingOrigin.Device>>,
    private val deviceRepository: DeviceRepository,
) : FlowCollector<List<DeviceEntity>> {
    override suspend fun emit(value: List<DeviceEntity>) {
        // An empty list is passed on as an empty list.
        downstream.emit(
            value.map { ReadingOrigin.Device(it.serialNumber, it.macAddress, it.name) },
        )
    }
}
