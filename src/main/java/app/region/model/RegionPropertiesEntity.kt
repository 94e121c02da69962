/*
 * Holds a region's client id, which toRegionModel copies into RegionPropertiesDomainModel.
 */
package app.region.model

data class RegionPropertiesEntity(@JvmField val clientId:String)
