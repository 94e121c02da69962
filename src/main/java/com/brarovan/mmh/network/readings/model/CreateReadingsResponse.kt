package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a network response for a creation operation.
 * It contains the list of readings that were successfully processed and a list of duplicated
 * readings that were ignored. Each list can have multiple items or be empty.
 */
@Serializable
data class CreateReadingsResponse(
    @SerialName("message")
    val message: String,
    @SerialName("processed_readings")
    val processedReadings: List<Reading>,
    @SerialName("duplicated_readings")
    val duplicatedReadings: List<Reading>,
)
