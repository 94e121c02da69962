/*
 * Holds a chat token reply decoded from JSON with snake_case keys.
 */
package com.brarovan.mmh.network.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so any missing key fails decoding.
 */
@Serializable
data class ChatTokenApiResponse(
    @SerialName("id")
    val userId: String,
    val name: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val token: String,
)
