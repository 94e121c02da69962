/*
 * Decodes one entry of the destroyed_readings list: a reading id and its destroyed_at time.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeletedReadingIdResponse(
    @SerialName("reading_id")
    val readingId: String,
    @SerialName("destroyed_at")
    val destroyedAt: String
)
