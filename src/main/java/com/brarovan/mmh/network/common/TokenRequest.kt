/*
 * Gathers the inputs for a token request, nesting the endpoint configuration.
 */
package com.brarovan.mmh.network.common

import kotlinx.serialization.Serializable

/**
 * Only nonce, authorizationCode and codeVerifier may be null; every other field must hold a value.
 */
@Serializable
data class TokenRequest(
    val configuration: TokenConfiguration,
    val clientId: String,
    val nonce: String?,
    val grantType: String,
    val redirectUri: String,
    val authorizationCode: String?,
    val codeVerifier: String?,
    val additionalParameters: Map<String, String>,
)
