/*
 * Wraps a single StatsItem under the JSON key "stats" for kotlinx deserialization.
 */
package com.brarovan.mmh.network.readings.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class StatsResponse(
    val stats: StatsItem
)
