/*
 * Serializable pairing of one GKI entity with the list of readings that belong to it.
 */
package com.brarovan.mmh.domain.model

import com.brarovan.mmh.network.readings.model.Reading
import kotlinx.serialization.Serializable

@Serializable
data class GkiRelationSerializable(
    val gki: GkiEntitySerializable,
    val readings: List<Reading>
)
