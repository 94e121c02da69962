/*
 * Pairs optional glucose and ketone related readings; either field may be null.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Serializable

@Serializable
data class RelatedReadings(
    val glucose: RelatedReading?,
    val ketone: RelatedReading?
)
