/*
 * Raw region data holding a name, a code, a unit string, service locations and properties, which
 * FontLoader.toRegionModel turns into a Region.
 */
package app.region.model

data class RegionEntity(@JvmField val name:String,
                        @JvmField val code:String,
                        @JvmField val defaultGlucoseUnit:String,
                        @JvmField val locations: LocationsEntity,
                        @JvmField val propertiesEntity: RegionPropertiesEntity
                        )
