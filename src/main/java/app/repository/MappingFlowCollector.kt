/*
 * Maps each emitted list of region entities to region models before passing it downstream.
 */
package app.repository

import app.readings.model.Region
import app.region.model.RegionEntity
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val downstream: FlowCollector<List<Region>>,
    private val repository: RegionsRepository
): FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // A non-list value throws ClassCastException at this cast.
        downstream.emit((value as List<RegionEntity>).map { entity ->
            repository.regionDtoMapper.toRegionModel(entity)
        })
    }
}
