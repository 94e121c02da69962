package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a network response for a deletion of a meter reading operation.
 * It tells whether a GKI update is possible after the deletion.
 */
@Serializable
data class DeleteReadingResponse(
    @SerialName("gki_update_possible")
    val gkiUpdatePossible: Boolean,
)
