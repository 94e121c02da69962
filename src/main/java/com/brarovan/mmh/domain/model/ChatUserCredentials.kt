/*
 * Serializable chat user identity with a token; each property name is also its JSON key.
 */
package com.brarovan.mmh.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatUserCredentials(
        val id: String,
        val name: String,
        val firstName: String,
        val lastName: String,
        val token: String)
