/*
 * Describes a region by its name and code, default glucose unit, service locations and properties.
 */
package app.readings.model

data class Region(
    val name: String,
    val code: String,
    val defaultGlucoseUnit: GlucoseUnit,
    val locations: LocationDomainModel,
    val propertiesEntity: RegionPropertiesDomainModel
)
