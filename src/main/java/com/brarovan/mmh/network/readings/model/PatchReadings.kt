/*
 * Serializable request body whose action, "reveal" by default, decoding requires present.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class PatchReadings(
    @Required
    val action: String = "reveal",
)
