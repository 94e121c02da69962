package app.region.model

/**
 * Endpoints of a region, copied unchanged into LocationDomainModel by toRegionModel.
 */
data class LocationsEntity(
    val authService: String,
    val apiService: String
)
