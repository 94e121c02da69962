package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a network response for a query operation.
 * It contains a list of deleted reading ids and metadata used for pagination.
 */
@Serializable
data class DeletedReadingsIdsResponse(

    @SerialName("last_evaluated_destroyed_at")
    val lastEvaluatedDestroyedAt: String?,
    @SerialName("last_evaluated_reading_id")
    val lastEvaluatedReadingId: String?,
    @SerialName("destroyed_readings")
    val destroyedReadings: List<DeletedReadingIdResponse>,
)
