package app.region.model

/**
 * On mapping to Region, code is uppercased and defaultGlucoseUnit is parsed from a string.
 */
data class RegionEntity(val name:String,
                        val code:String,
                        val defaultGlucoseUnit:String,
                        val locations: LocationsEntity,
                        val propertiesEntity: RegionPropertiesEntity
                        )
