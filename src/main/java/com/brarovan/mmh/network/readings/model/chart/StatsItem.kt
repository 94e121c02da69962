/*
 * Groups averages by measure. Each field defaults to null, so a missing key decodes as null rather
 * than failing.
 */
package com.brarovan.mmh.network.readings.model.chart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatsItem(
  @SerialName("glucose")
  val glucose: AggregationTypeResponse? = null,
  @SerialName("ketone")
  val ketone: AggregationTypeResponse? = null,
  @SerialName("glucose_ketone_index")
  val gki: AggregationTypeResponse? = null
)
