package com.brarovan.mmh.network.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token endpoint's answer, under the keys of AppAuth's TokenResponse JSON so that
 * AuthTokenProvider can hand it to AppAuth. The server sends expires_in; request and expires_at
 * are filled in by OAuthRepository.
 */
@Serializable
data class TokenResponse(
    val request: TokenRequest? = null,
    @SerialName("token_type")
    val tokenType: String? = null,
    @SerialName("access_token")
    val accessToken: String? = null,
    @SerialName("expires_in")
    val expiresIn: Long? = null,
    @SerialName("expires_at")
    val expiresAt: Long? = null,
    @SerialName("id_token")
    val idToken: String? = null,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    val scope: String? = null,
    val additionalParameters: Map<String, String> = emptyMap(),
)
