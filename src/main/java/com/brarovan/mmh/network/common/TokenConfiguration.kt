/*
 * Serializable pair of authorization and token endpoint strings, keyed by property name.
 */
package com.brarovan.mmh.network.common

import kotlinx.serialization.Serializable

@Serializable
data class TokenConfiguration(
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
)
