/*
 * Pairs a language with a value for kotlinx.serialization JSON decoding.
 */
package com.brarovan.mmh.network.ranges.model

import kotlinx.serialization.Serializable

@Serializable
data class LanguageBasedValueResponse(
    val language: String,
    val value: String
)
