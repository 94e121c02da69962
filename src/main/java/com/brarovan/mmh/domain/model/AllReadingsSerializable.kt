/*
 * Readings payload for kotlinx.serialization: a count, the readings outside GKI, and the GKI
 * relation entries, read from snake_case JSON keys.
 */
package com.brarovan.mmh.domain.model

import com.brarovan.mmh.network.readings.model.Reading
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllReadingsSerializable(
        val count: Int,
        @SerialName("non_gki_readings")
        val nonGkiReadings: List<Reading>,
        @SerialName("gki_relation")
        val gkiRelation: List<GkiRelationSerializable>)
