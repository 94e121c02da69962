/*
 * Holds a region's client id, read from the JSON key client_id.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegionProperties(
    @SerialName("client_id")
    val clientId: String
)
