/*
 * Serializable image reference where alt_text accepts null but original_src must be a string.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    @SerialName("alt_text") val alt_text: String?,
    @SerialName("original_src") val original_src: String
)
