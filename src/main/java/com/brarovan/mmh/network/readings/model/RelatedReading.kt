/*
 * Points to another reading by its id, along with that reading's unit and value; the value stays a
 * string as received.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelatedReading(
    @SerialName("reading_id")
    val readingId: String,
    @SerialName("reading_unit")
    val unit: ReadingUnit,
    @SerialName("reading_value")
    val value: String
)
