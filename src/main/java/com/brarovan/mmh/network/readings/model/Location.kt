/*
 * Decodes the auth_service and api_service strings of a JSON object; both keys are required.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    @SerialName("auth_service")
    val authService: String,
    @SerialName("api_service")
    val apiService: String
)
