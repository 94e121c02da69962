/*
 * Holds a single client id string for a region.
 */
package app.readings.model

data class RegionPropertiesDomainModel(
    val clientId: String
)
