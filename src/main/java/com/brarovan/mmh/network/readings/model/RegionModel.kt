/*
 * Decodable region record holding a name, a code, a default glucose unit, a location and nested
 * properties.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "locations" decodes into a single Location object.
 */
@Serializable
data class RegionModel(
    val name: String,
    val code: String,
    @SerialName("default_glucose_unit")
    val defaultGlucoseUnit: String,
    @SerialName("locations")
    val location: Location,
    val properties: RegionProperties
)
