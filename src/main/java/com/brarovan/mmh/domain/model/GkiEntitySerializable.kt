/*
 * Serializable GKI entry with a nested reading value; the snake_case type and time keys map to
 * camelCase properties, all kept as plain strings.
 */
package com.brarovan.mmh.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GkiEntitySerializable(
        val id: String,
        val value: ReadingValueSerializable,
        @SerialName("gki_type")
        val gkiType: String,
        @SerialName("reading_time")
        val readingTime: String,
        @SerialName("reading_type")
        val readingType: String
)
