/*
 * Decodes a client id and its list of granted scopes from JSON.
 */
package com.brarovan.mmh.network.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScopesResponse(
    @SerialName("client_id")
    val clientId: String,
    val scope: List<String>,
)
