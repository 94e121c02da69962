package app.repository

import app.dao.ReadingRepository
import app.readings.model.Region
import app.region.model.LocationsEntity
import app.region.model.RegionEntity
import app.region.model.RegionPropertiesEntity
import app.ui.font.FontLoader
import app.network.regions.RegionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import region.RegionModelMapper

/**
 * Acts as an abstraction layer between the network call the [RegionsApi] and the data access object [ReadingRepository]
 *
 * @property regionsDao the data access object interface
 * @property regionsApi the network call for fetching regions
 */
class RegionsRepository(
    private val regionsDao: ReadingRepository,
    private val regionsApi: RegionsApi,
    private val regionModelMapper: RegionModelMapper,
    val regionDtoMapper: FontLoader
) {
    /**
     * Fetches all regions from the network, maps them to the entities for local storage, then saves them to the local storage
     */
    suspend fun fetchAllRegions() {
        // The whole response is mapped before anything is saved, so a failing fetch saves nothing.
        // The code is stored uppercased, and an empty response still reaches saveReadings.
        regionsApi.fetchRegions().map { model ->
            RegionEntity(
                model.name,
                model.code.uppercase(),
                model.defaultGlucoseUnit,
                LocationsEntity(model.location.authService, model.location.apiService),
                RegionPropertiesEntity(model.properties.clientId),
            )
        }.also { entities ->
            regionsDao.saveReadings(ArrayList(entities))
        }
    }

    /**
     * Returns a list of regions from the device's DB
     *
     * @return the list of regions from the device's DB
     */
    suspend fun getAllRegions(): List<Region> {
        // An empty database gives an empty list. Each stored entity becomes exactly one Region, in
        // the same order.
        return regionsDao.getReading().map {
            return@map regionDtoMapper.toRegionModel(it)
        }
    }

    /**
     * The stored regions, again on every change of the stored list.
     */
    fun observeAllRegions(): Flow<List<Region>> =
        flow { regionsDao.observeReadings().collect(MappingFlowCollector(this, this@RegionsRepository)) }
}

/** The mapper's static `toRegionModel`, as the repository's callers reach it through the mapper. */
fun FontLoader.toRegionModel(regionEntity: RegionEntity): Region = FontLoader.toRegionModel(regionEntity)
